/*
 * Binds the touch list and save button of MatchQuizActivity from the given root view and routes
 * save taps to onSave through a debounced listener, so quick repeat taps do not call it twice.
 * unbind clears both fields and the listener, and can run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;
import event.msvc.android.customview.TouchListView;

public class MatchQuizActivity_ViewBinding implements Unbinder {
  private MatchQuizActivity target;

  /**
   * Kept only so unbind can detach the save button's click listener.
   */
  private View view2131296325;

  public MatchQuizActivity_ViewBinding(MatchQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchQuizActivity_ViewBinding(final MatchQuizActivity target, View source) {
    this.target = target;

    View view;
    target.tlv = Utils.findRequiredViewAsType(source, R.id.touch_listview, "field 'tlv'", TouchListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSave'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MatchQuizActivity target = this.target;
    // Nulling target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlv = null;
    target.btnSave = null;

    view2131296325.setOnClickListener(null);
    view2131296325 = null;
  }
}
