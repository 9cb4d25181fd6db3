/*
 * Fills NotePadActivity's bound view fields from its layout and routes clicks on the submit button
 * to onClickSave. Each lookup requires its id to exist with the declared type, so a layout change
 * must keep all eight ids. unbind clears the fields and detaches the submit listener, and may run
 * only once per binding.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class NotePadActivity_ViewBinding implements Unbinder {
  private NotePadActivity target;

  private View btnSubmitView;

  @UiThread
  public NotePadActivity_ViewBinding(NotePadActivity target) {
    // Uses the window's decor view, which contains the content placed by setContentView, so that
    // call must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotePadActivity_ViewBinding(final NotePadActivity target, View source) {
    this.target = target;

    View view;
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    // btn_submit is fetched as a plain View because it serves as both a field and a click source.
    // btnSubmitView keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSave'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a click that follows another right away, so a quick double tap
    // calls onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePadActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.etNote = null;
    target.btnSubmit = null;
    target.progressBar = null;

    // Detaching the listener drops the button's reference to the activity held by the anonymous
    // listener.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
