/*
 * Wires the views of one exhibitor row into the fields of ExhibitorAdapter.ViewHolder by id, and
 * clears them again in unbind. unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package event.msvc.android.ui.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class ExhibitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExhibitorAdapter.ViewHolder target;

  @UiThread
  public ExhibitorAdapter$ViewHolder_ViewBinding(ExhibitorAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or its
    // view is of another type.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ExhibitorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvName = null;
    target.tvDesignation = null;
    target.cardView = null;
  }
}
