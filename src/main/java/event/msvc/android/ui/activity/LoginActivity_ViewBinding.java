/*
 * Connects LoginActivity's fields to the views of its layout and routes taps on the sign-up,
 * forgot-password and sign-in views to the activity's handlers. Every lookup is required, so the
 * constructor must run after the layout is set, and a missing id or a view of another class makes
 * it fail with a message naming the quoted field. unbind reverses the work: it clears the
 * activity's view fields and detaches the three click listeners whose views it kept. One binding
 * serves one activity and can be unbound only once.
 */
package event.msvc.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import event.msvc.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the sign-up click listener; the other two view fields do the
   * same for forgot password and sign in.
   */
  private View view2131296784;

  private View view2131296758;

  private View view2131296326;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClickSignUp'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    view2131296784 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run onClickSignUp twice; the other two listeners behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClickForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_sign_in, "field 'btnLogin'", Button.class);
    view2131296326 = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignIn = null;
    target.tvSignUp = null;
    target.tvForgotPassword = null;
    target.btnLogin = null;
    target.progressBar = null;
    target.etPassword = null;
    target.etMobile = null;
    target.rlMain = null;

    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
