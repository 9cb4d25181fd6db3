/*
 * Connects MyProfileActivity's bound fields to the views in its layout and routes clicks on
 * tv_share and rl_logout to onClickShare and onClickLogout. The constructor looks up every view by
 * id and fails through Butter Knife's Utils if one is missing or has the wrong type. unbind undoes
 * all of it, once. The two clickable views are also kept in fields of their own, so unbind can
 * still detach their listeners after the target's fields are cleared.
 */
package event.msvc.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  private View tvShareView;

  private View rlLogoutView;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Searches the whole window's decor view, so the activity must have called setContentView
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMediaHouse = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvMediaHouse'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_member_profile, "field 'ivProfile'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // tv_share is both a bound field and a click source, so it is fetched once as a View and then
    // cast. The description string names both uses so a lookup error mentions each.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClickShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap reaches onClickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onClickLogout'");
    target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMediaHouse = null;
    target.tvEmail = null;
    target.ivProfile = null;
    target.tvMobile = null;
    target.tvShare = null;
    target.rlLogout = null;
    target.tvLogout = null;

    // Removing the listeners means these views no longer hold the anonymous listeners that refer
    // to the activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
