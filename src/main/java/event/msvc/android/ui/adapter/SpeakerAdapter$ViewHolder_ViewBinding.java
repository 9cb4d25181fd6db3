/*
 * Wires a SpeakerAdapter.ViewHolder to its row: the constructor looks up each view by id and
 * stores it in the holder's matching field, and unbind() clears those fields again.
 * findRequiredViewAsType throws when a view is missing or has another type, and names the field
 * from the given description.
 */
package event.msvc.android.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class SpeakerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null after unbind, which marks the binding as cleared.
   */
  private SpeakerAdapter.ViewHolder target;

  public SpeakerAdapter$ViewHolder_ViewBinding(SpeakerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.placeHolderText = Utils.findRequiredViewAsType(source, R.id.placeHolderText, "field 'placeHolderText'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImage'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'ivPdf'", ImageView.class);
    target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SpeakerAdapter.ViewHolder target = this.target;
    // A second call to unbind throws instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderText = null;
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvCompanyName = null;
    target.ivPdf = null;
    target.tvDesignation = null;
    target.cardView = null;
  }
}
