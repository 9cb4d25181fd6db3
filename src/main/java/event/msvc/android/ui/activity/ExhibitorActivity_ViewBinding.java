/*
 * Looks up every view that ExhibitorActivity declares with @BindView, assigns each to its matching
 * field, and clears those fields again on unbind. Constructing it from an activity searches that
 * activity's window decor view, while the two-argument constructor searches any root it is given.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ExhibitorActivity_ViewBinding implements Unbinder {
  private ExhibitorActivity target;

  @UiThread
  public ExhibitorActivity_ViewBinding(ExhibitorActivity target) {
    // The decor view is searched here, so setContentView must already have run or none of the ids
    // will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorActivity_ViewBinding(ExhibitorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the source tree or if the view is not
    // of the stated class. The quoted field name is used in that error message.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvExhibitor = Utils.findRequiredViewAsType(source, R.id.lv_exhibitor, "field 'lvExhibitor'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is allowed once. Target is nulled first, so a second call finds null and throws
    // IllegalStateException.
    ExhibitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.ivBackground = null;
    target.toolbar = null;
    target.ivBack = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvTitle = null;
    target.lvExhibitor = null;
    target.progressBar = null;
    target.tvSubHeading = null;
  }
}
