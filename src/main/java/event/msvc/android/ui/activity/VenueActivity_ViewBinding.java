/*
 * Binds a VenueActivity to its layout. The constructor looks up seven required views by id into
 * the activity's fields and wires the notification and back icons to onClickNotification and
 * onClickBack. The two clickable views are kept here only so unbind can remove their listeners.
 * unbind nulls the activity's view fields and may be called once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class VenueActivity_ViewBinding implements Unbinder {
  private VenueActivity target;

  private View viewIvNotification;

  private View viewIvBack;

  public VenueActivity_ViewBinding(VenueActivity target) {
    // The decor view is the search root, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VenueActivity_ViewBinding(final VenueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    // lvAddress gets no click binding here; VenueActivity sets its item listener itself in
    // onCreate.
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    viewIvNotification = view;
    // Debouncing ignores a tap that arrives before the previous click has been re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotification();
      }
    });
    // The back icon calls onClickBack, which only finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VenueActivity target = this.target;
    // target is cleared before the fields, so any later call always reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.tvSubHeading = null;
    target.ivBackground = null;
    target.lvAddress = null;
    target.progressBar = null;

    // The anonymous listeners hold the activity, so they are detached before the view references
    // are dropped.
    viewIvNotification.setOnClickListener(null);
    viewIvNotification = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
