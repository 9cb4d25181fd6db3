/*
 * Assigns SpeakerGalleryActivity's grid field from its layout and clears it again in unbind. There
 * are no click bindings here, because the activity wires item clicks itself.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class SpeakerGalleryActivity_ViewBinding implements Unbinder {
  private SpeakerGalleryActivity target;

  @UiThread
  public SpeakerGalleryActivity_ViewBinding(SpeakerGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakerGalleryActivity_ViewBinding(SpeakerGalleryActivity target, View source) {
    this.target = target;

    target.gvSpeaker = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gvSpeaker'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerGalleryActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvSpeaker = null;
  }
}
