/*
 * Binds VideoActivity's progress overlay, cancel icon and VideoView by id and routes cancel-icon
 * clicks to onCancelActionClick. Only the cancel view is remembered here, since it is the one
 * listener unbind has to remove. unbind may run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View viewCancelAction;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Must run after setContentView, because the lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    // Found once as a View and then cast, because the same view fills a field and takes a click
    // handler.
    view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction' and method 'onCancelActionClick'");
    target.cancelAction = Utils.castView(view, R.id.cancel_action, "field 'cancelAction'", ImageView.class);
    viewCancelAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelActionClick();
      }
    });
    // vWelcome is assigned after the listener is set up, but the activity reads it only after
    // binding completes, so this order has no effect.
    target.vWelcome = Utils.findRequiredViewAsType(source, R.id.vv_welcome, "field 'vWelcome'", VideoView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.cancelAction = null;
    target.vWelcome = null;

    viewCancelAction.setOnClickListener(null);
    viewCancelAction = null;
  }
}
