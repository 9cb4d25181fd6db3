/*
 * Butter Knife binding that finds the required grid_view in ClockActivity's layout and assigns it
 * to gridView. unbind clears that field and throws if it is called a second time.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  public ClockActivity_ViewBinding(ClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockActivity_ViewBinding(ClockActivity target, View source) {
    this.target = target;

    // Throws when grid_view is missing or is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
