/*
 * Binds WebViewActivity's background image, header container, toolbar title, WebView and progress
 * overlay by id. It routes the back and notification icons to onClickBack and onClickNotification.
 * The two clickable views are stored so unbind can detach their listeners; unbind then nulls every
 * bound field and may run only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewIvBack;

  private View viewIvNotification;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is the lookup root, so build this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // A missing web_view id or a view of another type makes this throw, naming field 'webView' in
    // the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    // Debounced, so a quick double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    viewIvNotification = view;
    // The tap leads to onClickNotification, which needs HomeActivity.notificationData to hold at
    // least one entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotification();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.webView = null;
    target.progressBar = null;

    // Removing the listeners drops the hold the anonymous classes keep on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvNotification.setOnClickListener(null);
    viewIvNotification = null;
  }
}
