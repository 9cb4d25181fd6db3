/*
 * Logs in through a direct Retrofit call in onClickLogin, while the presenter callbacks below
 * serve the mobile-number and home flows. pageType and eventId are set from the login reply and
 * read later by proceed. proceed and getHomeData in turn rely on the session keys saved during
 * login. onHomeResponse routes either to the welcome page in CommonActivity or to HomeActivity,
 * each time as a fresh task.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.home.HomeContractor;
import event.msvc.android.core.home.HomePresenter;
import event.msvc.android.core.login.LoginContractor;
import event.msvc.android.core.login.LoginPresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.home.HomePageResponse;
import event.msvc.android.responsemodel.login.LoginResponse;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with mobile and password in a single request. On success it stores the session in prefs
 * and opens HomeActivity as a fresh task, or SelectEventActivity when the reply asks for an event.
 */
public class LoginActivity extends AppCompatActivity implements LoginContractor.View, HomeContractor.View {

    /**
     * Package-private view fields, filled by ButterKnife.bind in onCreate. progressBar is a layout
     * shown while a request is in flight.
     */
    RelativeLayout rlMain;
    Button btnLogin;
    RelativeLayout progressBar;

    EditText etPassword;
    EditText etMobile;
    TextView tvForgotPassword;
    TextView tvSignIn;
    TextView tvSignUp;

    /**
     * Both presenters take this activity as their view and answer through the interface methods
     * below.
     */
    private LoginPresenter loginPresenter;
    private HomePresenter homePresenter;
    private PrefsUtil prefsUtil;

    /**
     * Set from the login reply before proceed runs. pageType must be non-null there, because it is
     * compared with equalsIgnoreCase.
     */
    private String pageType;
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must follow setContentView; the view fields stay null until this runs.
        ButterKnife.bind(this);

        loginPresenter = new LoginPresenter(this);
        prefsUtil = new PrefsUtil(this);
        homePresenter = new HomePresenter(this);

        initView();

    }

    /**
     * Checks the network, then the inputs, and only then shows the overlay and sends the request,
     * so an invalid form never shows the spinner.
     */
    void onClickLogin() {
        if (Utils.isNetworkAvailable(this)) {
            // Both fields are trimmed here and again when building params. Surrounding spaces
            // never reach the server, and a whitespace-only field fails validation.
            if (validation(etMobile.getText().toString().trim(), etPassword.getText().toString().trim())) {
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                params.put("mobile", etMobile.getText().toString().trim());
                params.put("password", etPassword.getText().toString().trim());
                // deviceType is sent as the fixed string "1" with every login.
                params.put("deviceType", "1");
                Webservice webservice = ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class);
                Call<LoginResponse> call = webservice.loginWithPassword(params);
                // enqueue runs the call off the main thread, and Retrofit on Android delivers both
                // callbacks on the main thread, so views are touched directly.
                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // The overlay is hidden before any check, so every reply clears it. A
                        // non-successful HTTP status has no further effect.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            if (response.body().isStatus()) {
                                // The session values that later requests read back (token, user
                                // id, mobile) are saved before any navigation. They therefore
                                // exist whether the reply leads to event selection or to home.
                                prefsUtil.saveInt("pref_user_id", response.body().getLoginData().getId());
                                prefsUtil.saveInt("pref_guide", response.body().getPre_launcher_guidelines());
                                prefsUtil.saveString("pref_name", response.body().getLoginData().getName());
                                prefsUtil.saveString("pref_email", response.body().getLoginData().getEmail());
                                prefsUtil.saveString("pref_user_image", response.body().getLoginData().getUserImage());
                                prefsUtil.saveString("pref_user_qr_code", response.body().getLoginData().getBarcodeImage());
                                prefsUtil.saveString("pref_token", response.body().getLoginData().getToken());
                                prefsUtil.saveString("pref_mobile", response.body().getLoginData().getMobile());
                                prefsUtil.saveString("pref_media_house", response.body().getLoginData().getMediaHouse());
                                prefsUtil.saveString("pref_user_type", response.body().getLoginData().getUserType());
                                // pref_is_first is set to true on every successful login.
                                prefsUtil.saveBoolean("pref_is_first", true);

                                // Maps the numeric gender to a label: 1 gives "Male", 2 gives
                                // "Female" and 3 gives "Other". Any other value, say 0, keeps the
                                // default "Gender".
                                String gender = "Gender";
                                switch (response.body().getLoginData().getGender()) {
                                    case 1:
                                        gender = "Male";
                                        break;
                                    case 2:
                                        gender = "Female";
                                        break;
                                    case 3:
                                        gender = "Other";
                                }

                                prefsUtil.saveString("pref_gender", gender);

                                pageType = response.body().getPageType();
                                eventId = response.body().getEventId();
                                // A user with several events picks one before home opens.
                                if (pageType.equalsIgnoreCase("event")) {
                                    // Here proceed takes its "event" path and opens
                                    // SelectEventActivity without saving the login flag or
                                    // pref_event_id.
                                    proceed();
                                    return;
                                }

                                // Marks the session as logged in and stores the event id from the
                                // reply, which getHomeData and LampLighting read back.
                                prefsUtil.saveBoolean("login", true);
                                prefsUtil.saveInt("pref_event_id", eventId);

                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                // CLEAR_TASK together with NEW_TASK starts HomeActivity in a fresh
                                // task and drops the back stack, so Back cannot return here.
                                // finish then ends this instance.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                                finish();
                            } else {
                                // A false status shows the server's message as the only feedback.
                                Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // A transport failure only hides the overlay; no message is shown.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mobile is checked first, so with both fields empty only the "Enter Mobile No" toast appears.
     * No format or length is checked.
     */
    private boolean validation(String mobile, String password) {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Applies fonts by weight name: bold for the button and sign-in label, regular for the inputs
     * and the forgot-password link, medium for sign-up.
     */
    private void initView() {

        // set button Typeface
        btnLogin.setTypeface(Utils.getFont(this, "bold"));

        etMobile.setTypeface(Utils.getFont(this, "regular"));
        etPassword.setTypeface(Utils.getFont(this, "regular"));

        tvForgotPassword.setTypeface(Utils.getFont(this, "regular"));

        tvSignIn.setTypeface(Utils.getFont(this, "bold"));

        tvSignUp.setTypeface(Utils.getFont(this, "medium"));

    }

    /**
     * Opens on top of this screen, leaving login on the back stack; onClickSignUp does the same
     * for registration.
     */
    void onClickForgotPassword(){
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    void onClickSignUp(){
        startActivity(new Intent(this, RegisterActivityVersionTwo.class));
    }

    // ----------------------Interface Methods------------------------------------
    @Override
    public void onMobileResponse(GeneralResponse response) {

        // On success the trimmed mobile goes to OtpActivity under "mobile", and this screen stays
        // underneath it.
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

    /**
     * Left empty; OTP send and verify results are not handled on this screen.
     */
    @Override
    public void onOtpResponse(GeneralResponse response) {

    }

    @Override
    public void onVerifyOtpResponse(LoginResponse response) {

    }

    /**
     * Routes by pageType: "event" replaces the task with SelectEventActivity, and "home" saves the
     * login flag and event id and then fetches home data. Any other value does nothing.
     */
    private void proceed(){
        if (pageType.equalsIgnoreCase("event")) {
            Intent intent = new Intent(LoginActivity.this, SelectEventActivity.class);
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
     * Builds the home request from the saved session. When offline it returns without a request or
     * message, leaving the user on this screen.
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
        // A null or false-status reply leaves the user here with no message.
        if (response != null) {
            if (response.isStatus()) {

                // When welcomeTab is 1, the page whose type is "welcome" opens in CommonActivity,
                // tagged with source "login"; a reply without such a page opens nothing. Any other
                // welcomeTab value goes straight to HomeActivity.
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
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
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
