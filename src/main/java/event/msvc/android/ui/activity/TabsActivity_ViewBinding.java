/*
 * ButterKnife binding for TabsActivity: it looks up the tabs and viewpager views by id, casts them
 * to their field types, and unbind clears those fields.
 */
package event.msvc.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class TabsActivity_ViewBinding implements Unbinder {
  private TabsActivity target;

  public TabsActivity_ViewBinding(TabsActivity target) {
    // Searches the whole window, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TabsActivity_ViewBinding(TabsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabsActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
