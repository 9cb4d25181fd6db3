/*
 * Butter Knife binding that connects CheckInActivity's annotated fields and click handlers to
 * views in its layout. The constructor looks up each view by id, assigns eight fields and attaches
 * debouncing click listeners to three views. unbind undoes both and can run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private CheckInActivity target;

  /**
   * Kept so that unbind can remove the click listeners again.
   */
  private View btnNameView;
  private View ivNotificationView;
  private View ivBackView;

  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // Searches from the window's decor view, so an id is found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    // btn_name backs both a field and a click handler, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_name, "field 'tvButton' and method 'onClickBtn'");
    target.tvButton = Utils.castView(view, R.id.btn_name, "field 'tvButton'", TextView.class);
    btnNameView = view;
    // A debouncing listener drops repeated taps that come before the previous tap has been passed
    // on, and forwards the rest to onClickBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CheckInActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.progressBar = null;
    target.tvButton = null;
    target.tvSuccess = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    btnNameView.setOnClickListener(null);
    btnNameView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
