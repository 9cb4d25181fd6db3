/*
 * Connects GalleryGridActivity's two heading text views and six thumbnail image views to their
 * layout ids, and releases them again. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches whatever root it is given. unbind nulls every field
 * and the stored target, so a second call throws IllegalStateException.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class GalleryGridActivity_ViewBinding implements Unbinder {
  private GalleryGridActivity target;

  public GalleryGridActivity_ViewBinding(GalleryGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryGridActivity_ViewBinding(GalleryGridActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and it names the field
    // in the message.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivImageOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivImageOne'", ImageView.class);
    target.ivImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivImageTwo'", ImageView.class);
    target.ivImageThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivImageThree'", ImageView.class);
    target.ivVideoOne = Utils.findRequiredViewAsType(source, R.id.iv_video_one, "field 'ivVideoOne'", ImageView.class);
    target.ivVideoTwo = Utils.findRequiredViewAsType(source, R.id.iv_video_two, "field 'ivVideoTwo'", ImageView.class);
    target.ivVideoThree = Utils.findRequiredViewAsType(source, R.id.iv_video_three, "field 'ivVideoThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryGridActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind fail here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvVideo = null;
    target.ivImageOne = null;
    target.ivImageTwo = null;
    target.ivImageThree = null;
    target.ivVideoOne = null;
    target.ivVideoTwo = null;
    target.ivVideoThree = null;
  }
}
