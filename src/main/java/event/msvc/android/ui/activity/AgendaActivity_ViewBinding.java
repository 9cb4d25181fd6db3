/*
 * Wires AgendaActivity to its layout. The constructor looks up each required view under the source
 * view, assigns it to the activity's fields, and attaches debounced click listeners that call
 * onClickNotification and onClickBack. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
 */
package event.msvc.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class AgendaActivity_ViewBinding implements Unbinder {
  private AgendaActivity target;

  /**
   * Kept so unbind can detach the notification icon's click listener.
   */
  private View view2131296473;

  private View view2131296454;

  public AgendaActivity_ViewBinding(AgendaActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AgendaActivity_ViewBinding(final AgendaActivity target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mainLayout'", RelativeLayout.class);
    target.llSingleDay = Utils.findRequiredViewAsType(source, R.id.ll_single_day, "field 'llSingleDay'", LinearLayout.class);
    target.tvSingleDay = Utils.findRequiredViewAsType(source, R.id.tv_single_day, "field 'tvSingleDay'", TextView.class);
    target.tvSingleDayDate = Utils.findRequiredViewAsType(source, R.id.tv_single_day_date, "field 'tvSingleDayDate'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // findRequiredView throws if the id is absent from the layout, so a missing icon fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClickNotification'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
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
  public void unbind() {
    AgendaActivity target = this.target;
    // A second call throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.llSingleDay = null;
    target.tvSingleDay = null;
    target.tvSingleDayDate = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
