/*
 * Fills an ARFilterAdapter.ViewHolder's image and name views from its item view, and nulls them on
 * unbind; the ViewHolder constructor starts this through ButterKnife.bind(this, itemView).
 */
package event.msvc.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ARFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ARFilterAdapter.ViewHolder target;

  public ARFilterAdapter$ViewHolder_ViewBinding(ARFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ARFilterAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvName = null;
  }
}
