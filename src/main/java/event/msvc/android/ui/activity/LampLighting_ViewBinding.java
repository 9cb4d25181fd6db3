/*
 * Binds LampLighting's two image fields from a view tree and routes debounced clicks on bg_image
 * to onClickBg. unbind reverses this and may run only once. The one-argument constructor uses the
 * activity window's decor view as the source, so it must run after setContentView.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class LampLighting_ViewBinding implements Unbinder {
  private LampLighting target;

  private View bgImageView;

  public LampLighting_ViewBinding(LampLighting target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampLighting_ViewBinding(final LampLighting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bg_image, "field 'ivBackground' and method 'onClickBg'");
    target.ivBackground = Utils.castView(view, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    bgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg();
      }
    });
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
  }

  @Override
  public void unbind() {
    LampLighting target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivLight = null;

    // The listener is removed from the saved view so it no longer holds the activity.
    bgImageView.setOnClickListener(null);
    bgImageView = null;
  }
}
