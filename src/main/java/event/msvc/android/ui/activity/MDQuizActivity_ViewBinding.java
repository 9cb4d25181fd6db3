/*
 * Assigns each of MDQuizActivity's view fields from the view found under its id in the given root,
 * and clears them again in unbind. There are no click bindings here; the activity sets its Next
 * listener itself in onCreate. Every lookup is required and type-checked, so a missing id or a
 * view of another class makes construction fail with a message naming the field.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class MDQuizActivity_ViewBinding implements Unbinder {
  private MDQuizActivity target;

  public MDQuizActivity_ViewBinding(MDQuizActivity target) {
    // Searches from the window's decor view, which covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MDQuizActivity_ViewBinding(MDQuizActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MDQuizActivity target = this.target;
    // A second call to unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.tvQuestion = null;
    target.btnNext = null;
    target.progressBar = null;
  }
}
