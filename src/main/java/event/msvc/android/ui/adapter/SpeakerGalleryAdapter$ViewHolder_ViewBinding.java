/*
 * Wires a SpeakerGalleryAdapter.ViewHolder to its row by looking up the speaker image, name and
 * card by id, and unbind() sets them back to null. A missing view or a wrong type makes the lookup
 * throw, using the field's description.
 */
package event.msvc.android.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class SpeakerGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeakerGalleryAdapter.ViewHolder target;

  public SpeakerGalleryAdapter$ViewHolder_ViewBinding(SpeakerGalleryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'tvUserName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SpeakerGalleryAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeaker = null;
    target.tvUserName = null;
    target.cardView = null;
  }
}
