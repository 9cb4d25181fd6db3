/*
 * Looks up the required views of ArrangeBoxActivity inside a root view, stores them in the
 * activity's fields and sends clicks on the save button to onClickSave; unbind later clears those
 * fields and the listener. The one-argument constructor uses the window's decor view as that root.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ArrangeBoxActivity_ViewBinding implements Unbinder {
  private ArrangeBoxActivity target;

  private View btnSave;

  public ArrangeBoxActivity_ViewBinding(ArrangeBoxActivity target) {
    // Each lookup below is required, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeBoxActivity_ViewBinding(final ArrangeBoxActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    // The save button is kept only so that unbind can detach its listener.
    btnSave = view;
    // The debouncing listener drops taps that follow too closely after one already handled, so a
    // double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    ArrangeBoxActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind call throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.ivBack = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvTitle = null;
    target.tvSubHeading = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's hold on the activity through its captured
    // target.
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
