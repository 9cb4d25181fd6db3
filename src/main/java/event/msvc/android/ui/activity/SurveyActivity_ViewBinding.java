/*
 * Wires SurveyActivity's seven view fields and its back and notification icons to the layout, and
 * releases them in unbind. The constructor finds each required view by id, throwing when an id is
 * missing from the layout. It keeps the two icon views so their listeners can be removed later.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  private View ivNotificationView;

  private View ivBackView;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // Roots the lookups at the window's decor view, so this can only run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    // These icons have no field in the activity; they are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    ivNotificationView = view;
    // Debouncing suppresses rapid repeated taps, so a double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.listView = null;
    target.progressBar = null;

    // The listeners are removed as well as the references cleared, so the icons no longer call
    // into the activity after unbinding.
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
