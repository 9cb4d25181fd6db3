/*
 * Connects an UploadActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It also attaches click listeners that forward to
 * uploadClick, onClickBack and onClickNotification. The three clickable views are also kept in
 * this object's fields so that unbind can detach their listeners later. Build this after the
 * activity's layout is set, and call unbind only once; afterwards the activity's view fields are
 * null.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UploadActivity target;

  private View viewBtnUpload;

  private View viewIvBack;

  private View viewIvNotification;

  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    // btn_upload needs both a field and a click handler, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'uploadClick'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", TextView.class);
    viewBtnUpload = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap calls uploadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    viewIvNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotification();
      }
    });
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.tvLabel = null;
    target.btnUpload = null;
    target.progressBar = null;

    // Each anonymous listener holds the activity, so the listeners are removed before the view
    // references are dropped; otherwise the views would keep the activity reachable.
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvNotification.setOnClickListener(null);
    viewIvNotification = null;
  }
}
