/*
 * Binds LoginActivityVersionTwo's views from a view tree. Each required view is looked up by id
 * and written into the activity's package-private fields. Debounced click listeners on the sign-up
 * text and the sign-in image call onClickSignUp and onClickLogin. unbind clears those fields and
 * listeners and may run only once. The single-argument constructor binds against the activity
 * window's decor view, so it must run after setContentView.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class LoginActivityVersionTwo_ViewBinding implements Unbinder {
  private LoginActivityVersionTwo target;

  /**
   * Kept so unbind can detach the click listeners; the other views are reachable only through the
   * activity's fields.
   */
  private View tvSignUpView;

  private View btnSignInView;

  public LoginActivityVersionTwo_ViewBinding(LoginActivityVersionTwo target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityVersionTwo_ViewBinding(final LoginActivityVersionTwo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in the given description, when an id is missing.
    // Every id bound here must therefore exist in the inflated layout.
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClickSignUp'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    tvSignUpView = view;
    // DebouncingOnClickListener drops a rapid second tap, so a double tap does not start two
    // sign-up screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_sign_in, "field 'btnLogin'", ImageView.class);
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_background, "field 'progressBar'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivityVersionTwo target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignIn = null;
    target.tvSignUp = null;
    target.btnLogin = null;
    target.progressBar = null;
    target.etPassword = null;
    target.etMobile = null;
    target.rlMain = null;

    // Listeners are detached so the views no longer reference the activity.
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
  }
}
