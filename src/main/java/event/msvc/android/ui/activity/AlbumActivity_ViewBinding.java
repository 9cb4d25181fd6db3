/*
 * Connects AlbumActivity's annotated fields and click handlers to views found under a root view,
 * and undoes that on unbind. The one-argument constructor uses the window's decor view as that
 * root; the two-argument one looks up each required view, assigns it to the matching activity
 * field, and attaches debounced click listeners that call onClickNotification and onClickBack.
 * unbind clears the fields and listeners and may run only once per binding.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

import me.relex.circleindicator.CircleIndicator;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private AlbumActivity target;

  /**
   * Kept so unbind can remove the notification icon's click listener.
   */
  private View view2131296473;

  /**
   * Kept so unbind can remove the back icon's click listener.
   */
  private View view2131296454;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is of another class; the
    // string names the field in that error.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'ivBackground'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_sub_heading, "field 'tvSubHeading'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    // The debouncing listener guards against repeated clicks before forwarding to the activity
    // method.
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    // iv_back is wired to onClickBack, which only finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296454 = view;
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
    AlbumActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.ivBackground = null;
    target.progressBar = null;
    target.toolbar = null;
    target.rlCommon = null;
    target.tvToolbar = null;
    target.tvSubHeading = null;
    target.cardView = null;
    target.viewPager = null;
    target.indicator = null;
    target.gridView = null;

    // Listeners are removed so the views stop holding references back into the activity.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
