/*
 * Copies the views of an inflated survey row into the fields of a SurveyAdapter.ViewHolder, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * name and runs its constructor, so each view lookup happens once per holder.
 */
package event.msvc.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import event.msvc.android.R;

public class SurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null to mark the binding as cleared.
   */
  private SurveyAdapter.ViewHolder target;

  public SurveyAdapter$ViewHolder_ViewBinding(SurveyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the row layout or the
    // view has a different type. The quoted description names the field in that message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'simpleRatingBar'", SimpleRatingBar.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.simpleRatingBar2 = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'simpleRatingBar2'", SimpleRatingBar.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    target.simpleRatingBar3 = Utils.findRequiredViewAsType(source, R.id.rating_bar3, "field 'simpleRatingBar3'", SimpleRatingBar.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option4, "field 'tvOption4'", TextView.class);
    target.simpleRatingBar4 = Utils.findRequiredViewAsType(source, R.id.rating_bar4, "field 'simpleRatingBar4'", SimpleRatingBar.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SurveyAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be collected even while the holder object is
    // still reachable.
    target.tvQuestion = null;
    target.tvOption = null;
    target.simpleRatingBar = null;
    target.tvOption2 = null;
    target.simpleRatingBar2 = null;
    target.tvOption3 = null;
    target.simpleRatingBar3 = null;
    target.tvOption4 = null;
    target.simpleRatingBar4 = null;
    target.btnSubmit = null;
  }
}
