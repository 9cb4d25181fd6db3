/*
 * Connects ProfileActivity's view fields to views found under a root view, and routes clicks on
 * five of them to the activity's handlers. The one-argument constructor uses the window's decor
 * view as that root. Each required lookup fails, citing the quoted field description, if the id is
 * absent or the view has the wrong type. unbind reverses all of this: it nulls the fields and
 * detaches the five listeners, and it may run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Each view7f field keeps one clicked view so unbind can remove its listener after the target's
   * fields are nulled.
   */
  private View view7f090045;

  private View view7f090088;

  private View view7f090042;

  private View view7f090039;

  private View view7f09003a;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Views that also get a handler are looked up once, cast to the field's type, remembered in a
    // view7f field and given a DebouncingOnClickListener, which ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClickSave'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.etMediaHouse = Utils.findRequiredViewAsType(source, R.id.et_media_house, "field 'etMediaHouse'", EditText.class);
    // etGender is both a text field and a click target; tapping it opens the gender chooser
    // instead of relying on typing.
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onClickGender'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", EditText.class);
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onClickPhoto'");
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", Button.class);
    view7f090042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dl, "field 'btnDl' and method 'onClickDl'");
    target.btnDl = Utils.castView(view, R.id.btn_dl, "field 'btnDl'", Button.class);
    view7f090039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eCard, "field 'btnECard' and method 'onClickECard'");
    target.btnECard = Utils.castView(view, R.id.btn_eCard, "field 'btnECard'", Button.class);
    view7f09003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickECard();
      }
    });
    // progressBar is a RelativeLayout overlay, not a ProgressBar widget; the activity only toggles
    // its visibility.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.etName = null;
    target.btnSave = null;
    target.etMediaHouse = null;
    target.etGender = null;
    target.btnPhoto = null;
    target.btnDl = null;
    target.btnECard = null;
    target.progressBar = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer hold it.
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090042.setOnClickListener(null);
    view7f090042 = null;
    view7f090039.setOnClickListener(null);
    view7f090039 = null;
    view7f09003a.setOnClickListener(null);
    view7f09003a = null;
  }
}
