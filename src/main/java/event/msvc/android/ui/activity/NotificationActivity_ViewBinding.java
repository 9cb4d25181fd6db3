/*
 * Binds NotificationActivity's list and error views from its layout and wires the back arrow to
 * the activity. The constructor needs the layout already set, because every lookup is required and
 * fails on a missing id or wrong type. unbind nulls the fields, detaches the listener and can run
 * only once.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

/**
 * Binds listView and tvError. iv_back has no field, only a click listener routed to onClickBack.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View ivBackView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches the window's decor view, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The description names only the method, so if iv_back is missing the lookup error is reported
    // in terms of onClickBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvError = null;

    // Detaching the listener drops the back view's reference to the activity held by the anonymous
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
