/*
 * Starts a login from the mobile number alone. onClickLogin sends it through LoginPresenter, and a
 * successful onMobileResponse opens OtpActivity with that number. proceed, getHomeData and
 * onHomeResponse hold the same routing as the password login screen: pageType picks event
 * selection or home, and the home reply picks the welcome page or HomeActivity. The view fields
 * and click methods are wired by LoginActivityVersionTwo_ViewBinding.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.home.HomeContractor;
import event.msvc.android.core.home.HomePresenter;
import event.msvc.android.core.login.LoginContractor;
import event.msvc.android.core.login.LoginPresenter;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.request.login.MobileRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.home.HomePageResponse;
import event.msvc.android.responsemodel.login.LoginResponse;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class LoginActivityVersionTwo extends AppCompatActivity implements LoginContractor.View, HomeContractor.View {

    /**
     * Filled by LoginActivityVersionTwo_ViewBinding; the sign-in control is an ImageView here, not
     * a Button.
     */
    RelativeLayout rlMain;
    ImageView btnLogin;
    RelativeLayout progressBar;

    EditText etPassword;
    EditText etMobile;
    TextView tvSignIn;
    TextView tvSignUp;

    private LoginPresenter loginPresenter;
    private HomePresenter homePresenter;
    private PrefsUtil prefsUtil;

    /**
     * proceed reads both, and pageType must be set before it runs.
     */
    private String pageType;
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_version_two);

        ButterKnife.bind(this);

        loginPresenter = new LoginPresenter(this);
        prefsUtil = new PrefsUtil(this);
        homePresenter = new HomePresenter(this);

        initView();

    }

    /**
     * The password is passed to validation, but only the trimmed mobile goes into the request. The
     * overlay stays up until onMobileResponse hides it.
     */
    void onClickLogin() {
        if (Utils.isNetworkAvailable(this)) {
            if (validation(etMobile.getText().toString().trim(), etPassword.getText().toString().trim())) {
                progressBar.setVisibility(View.VISIBLE);
                MobileRequest request = new MobileRequest(etMobile.getText().toString().trim());
                loginPresenter.mobileRequest(request);
            }
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the mobile must be non-empty. The password argument is not checked, so an empty
     * password passes.
     */
    private boolean validation(String mobile, String password) {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Enter Mobile no", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Uses the same font weights as the password login screen but sets no button font, since the
     * sign-in control is an image.
     */
    private void initView() {
        etMobile.setTypeface(Utils.getFont(this, "regular"));
        etPassword.setTypeface(Utils.getFont(this, "regular"));

        tvSignIn.setTypeface(Utils.getFont(this, "bold"));

        tvSignUp.setTypeface(Utils.getFont(this, "medium"));

    }

    void onClickSignUp(){
        startActivity(new Intent(this, RegisterActivityVersionTwo.class));
    }


    // ----------------------Interface Methods------------------------------------
    @Override
    public void onMobileResponse(GeneralResponse response) {

        // The overlay is hidden first so every outcome clears it. On success this screen stays
        // beneath OtpActivity.
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.isStatus()) {
                Intent intent = new Intent(this, OtpActivity.class);
                intent.putExtra("mobile", etMobile.getText().toString().trim());
                startActivity(intent);
            } else {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOtpResponse(GeneralResponse response) {

    }

    @Override
    public void onVerifyOtpResponse(LoginResponse response) {

    }

    /**
     * "event" replaces the task with SelectEventActivity, and "home" saves the login flag and
     * event id before loading home data. Any other value does nothing.
     */
    private void proceed(){
        if (pageType.equalsIgnoreCase("event")) {
            Intent intent = new Intent(LoginActivityVersionTwo.this, SelectEventActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
        } else if (pageType.equalsIgnoreCase("home")) {
            prefsUtil.saveBoolean("login", true);
            prefsUtil.saveInt("pref_event_id", eventId);

            getHomeData();
        }
    }

    /**
     * When offline, nothing is sent and the overlay is not shown.
     */
    private void getHomeData() {
        if (Utils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            HomePageRequest request = new HomePageRequest(prefsUtil.getString("pref_token"),
                    prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_user_id"));
            homePresenter.homeRequest(request);
        }
    }

    @Override
    public void onHomeResponse(HomePageResponse response) {
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.isStatus()) {

                // welcomeTab 1 opens the "welcome" page in CommonActivity with source "login";
                // otherwise HomeActivity opens as a fresh task. A null or failed reply leaves this
                // screen unchanged.
                if (response.getWelcomeTab() == 1) {
                    for (int i = 0; i < response.getPageDataLists().size(); i++) {
                        if (response.getPageDataLists().get(i).getPageType().equalsIgnoreCase("welcome")) {
                            Intent intent = new Intent(this, CommonActivity.class);
                            intent.putExtra("page_data", response.getPageDataLists().get(i));
                            intent.putExtra("source", "login");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        }
                    }
                } else {
                    Intent intent = new Intent(LoginActivityVersionTwo.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    finish();
                }

            }
        }
    }
}
