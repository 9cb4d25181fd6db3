/*
 * Drives the one-time-code step of login. The user types a six-digit code, which is verified
 * through LoginPresenter together with the mobile number from the launching Intent and the stored
 * push token. On success the returned profile is saved to PrefsUtil, and then either a welcome
 * pop-up is shown or the flow proceeds at once. proceed routes by the server's page type, either
 * to SelectEventActivity or through a HomePresenter request whose answer opens the welcome page or
 * HomeActivity. This activity receives both presenters' callbacks, and a progress overlay is shown
 * before each request and hidden when its answer arrives.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.home.HomeContractor;
import event.msvc.android.core.home.HomePresenter;
import event.msvc.android.core.login.LoginContractor;
import event.msvc.android.core.login.LoginPresenter;
import event.msvc.android.customview.PinEntryEditText;
import event.msvc.android.request.home.HomePageRequest;
import event.msvc.android.request.login.MobileRequest;
import event.msvc.android.request.login.VerifyOtpRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.home.HomePageResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.login.LoginResponse;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class OtpActivity extends AppCompatActivity implements LoginContractor.View, HomeContractor.View {

    @BindView(R.id.back_arrow)
    ImageView ivBack;
    @BindView(R.id.tv_otp_desc)
    TextView otp_desc_tv;
    @BindView(R.id.tv_valid)
    TextView valid_tv;
    @BindView(R.id.tv_new_code)
    TextView new_code_tv;
    @BindView(R.id.otp_view)
    PinEntryEditText otpView;
    @BindView(R.id.btn_continue)
    ImageView btnContinue;
    @BindView(R.id.rl_pop_up)
    RelativeLayout rlPopup;
    @BindView(R.id.iv_pop_up)
    ImageView ivPopUp;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_designation)
    TextView tvDesignation;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.progress_background)
    RelativeLayout progressBackground;
    @BindView(R.id.rl_main)
    RelativeLayout mainLayout;


    private PrefsUtil prefsUtil;
    private LoginPresenter loginPresenter;
    private HomePresenter homePresenter;
    /**
     * Both fields are set from the verify response and read by proceed, which may run later from
     * the pop-up's close icon, so they must outlive that callback.
     */
    private String pageType;
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        // This activity implements both contract views and is passed to each presenter, which
        // pairs requests with the response callbacks below.
        loginPresenter = new LoginPresenter(this);
        homePresenter = new HomePresenter(this);
        initViews();

        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyboard is hidden as soon as the sixth digit is typed; text of any other
                // length leaves it up.
                if (editable.toString().length() == 6) {
                    Utils.hideSoftKeyboard(OtpActivity.this);
                }
            }
        });
    }

    private void initViews() {

        otp_desc_tv.setTypeface(Utils.getFont(this, "bold"));
        otpView.setTypeface(Utils.getFont(this, "bold"));

        valid_tv.setTypeface(Utils.getFont(this, "bold"));
        new_code_tv.setTypeface(Utils.getFont(this, "regular"));

        tvName.setTypeface(Utils.getFont(this, "regular"));
        tvDesignation.setTypeface(Utils.getFont(this, "regular"));
        tvZone.setTypeface(Utils.getFont(this, "regular"));
        tvMessage.setTypeface(Utils.getFont(this, "regular"));
    }

    @OnClick(R.id.tv_new_code)
    void onClickResend() {
        if (Utils.isNetworkAvailable(this)) {
            progressBackground.setVisibility(View.VISIBLE);
            // A resend reuses the "mobile" extra; onOtpResponse then only hides the overlay and
            // toasts the server's message.
            MobileRequest mobileRequest = new MobileRequest(getIntent().getStringExtra("mobile"));
            loginPresenter.otpRequest(mobileRequest);
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back_arrow)
    void onClickBack() {
        finish();

    }

    @OnClick(R.id.btn_continue)
    void onClickContinue() {
        if (Utils.isNetworkAvailable(this)) {
            // Only exactly six characters are sent; for example "12345" shows the invalid-code
            // toast without any network call.
            if (otpView.getText().toString().length() == 6) {
                progressBackground.setVisibility(View.VISIBLE);
                // The push token stored under "pref_fcm_token" is sent along with the mobile
                // number and the code.
                VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest(getIntent().getStringExtra("mobile"), otpView.getText().toString(), prefsUtil.getString("pref_fcm_token"));
                loginPresenter.verifyOtpRequest(verifyOtpRequest);
            } else
                Toast.makeText(this, "Please enter valid otp", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOtpResponse(GeneralResponse response) {
        progressBackground.setVisibility(View.GONE);
        if (response != null)
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobileResponse(GeneralResponse response) {
    }

    @Override
    public void onVerifyOtpResponse(LoginResponse response) {
        progressBackground.setVisibility(View.GONE);

        if (response != null) {
            if (response.isStatus()) {
                // Profile values are stored before any navigation because getHomeData later
                // rebuilds its request from "pref_token", "pref_mobile" and "pref_user_id".
                prefsUtil.saveInt("pref_user_id", response.getLoginData().getId());
                prefsUtil.saveInt("pref_guide", response.getPre_launcher_guidelines());
                prefsUtil.saveString("pref_name", response.getLoginData().getName());
                prefsUtil.saveString("pref_email", response.getLoginData().getEmail());
                prefsUtil.saveString("pref_user_image", response.getLoginData().getUserImage());
                prefsUtil.saveString("pref_user_qr_code", response.getLoginData().getBarcodeImage());
                prefsUtil.saveString("pref_token", response.getLoginData().getToken());
                prefsUtil.saveString("pref_mobile", response.getLoginData().getMobile());
                prefsUtil.saveString("pref_media_house", response.getLoginData().getMediaHouse());

                prefsUtil.saveString("pref_user_type", response.getLoginData().getUserType());

                prefsUtil.saveBoolean("pref_is_first", true);
                // Numeric gender codes map to labels: 1 is Male, 2 Female, 3 Other; any other
                // value, such as 0, stores the placeholder "Gender".
                if (response.getLoginData().getGender() == 1) {
                    prefsUtil.saveString("pref_gender", "Male");
                } else if (response.getLoginData().getGender() == 2) {
                    prefsUtil.saveString("pref_gender", "Female");
                } else if (response.getLoginData().getGender() == 3) {
                    prefsUtil.saveString("pref_gender", "Other");
                } else {
                    prefsUtil.saveString("pref_gender", "Gender");
                }
                pageType = response.getPageType();
                eventId = response.getEventId();
                // The zone image is loaded into the pop-up even when the pop-up ends up not being
                // shown.
                if (!TextUtils.isEmpty(response.getLoginData().getZoneImage())) {
                    Picasso.with(this).load(response.getLoginData().getZoneImage()).into(ivPopUp);
                }
                // Show the welcome pop-up before continuing when guidelines are enabled
                if (response.getPre_launcher_guidelines() == 1 && !TextUtils.isEmpty(response.getLoginData().getName()) && !TextUtils.isEmpty(response.getLoginData().getZoneImage())) {
                    // All three conditions must hold: guidelines flag 1, a non-empty name and a
                    // zone image; if any fails, for example flag 0, proceed runs immediately.
                    // While the pop-up is up, navigation waits for onClickClose.
                    rlPopup.setVisibility(View.VISIBLE);
                    tvName.setText("Dear " + response.getLoginData().getName() + ",");
                    // The designation and region rows are only made visible and filled when the
                    // response has text for them; otherwise they keep their layout state.
                    if (!TextUtils.isEmpty(response.getLoginData().getDesignation())) {
                        tvDesignation.setVisibility(View.VISIBLE);
                        tvDesignation.setText(response.getLoginData().getDesignation());
                    }
                    if (!TextUtils.isEmpty(response.getLoginData().getUserRegion())) {
                        tvZone.setVisibility(View.VISIBLE);
                        tvZone.setText(response.getLoginData().getUserRegion());
                    }
                    tvMessage.setText(getResources().getString(R.string.poop_ip_welcome));


                } else {
                    proceed();
                }
            } else {
                // A false status shows the server's message and leaves the user on this screen to
                // try again.
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        proceed();

    }

    private void proceed() {
        // Matching ignores case: "event" opens SelectEventActivity, "home" marks the login and
        // saves the event id before fetching home data, and any other value leaves the user on
        // this screen.
        if (pageType.equalsIgnoreCase("event")) {
            Intent intent = new Intent(this, SelectEventActivity.class);
            // CLEAR_TASK combined with NEW_TASK empties the back stack, so pressing Back on the
            // next screen does not return to code entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (pageType.equalsIgnoreCase("home")) {
            // Saved before the request because getHomeData reads the event id back from
            // preferences rather than from the field.
            prefsUtil.saveBoolean("login", true);
            prefsUtil.saveInt("pref_event_id", eventId);
            getHomeData();
        }
    }

    private void getHomeData() {
        // Without a network connection nothing is sent and no message is shown.
        if (Utils.isNetworkAvailable(this)) {
            progressBackground.setVisibility(View.VISIBLE);
            HomePageRequest homeRequest = new HomePageRequest(prefsUtil.getString("pref_token"), prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_user_id"));
            homePresenter.homeRequest(homeRequest);
        }
    }


    @Override
    public void onHomeResponse(HomePageResponse response) {
        progressBackground.setVisibility(View.GONE);

        // A null response or a false status only hides the progress overlay.
        if (response != null) {
            if (response.isStatus()) {
                // With welcomeTab 1, CommonActivity opens with the entry whose page type is
                // "welcome". x tracks the loop index, so get(x) is the same item as pageData; for
                // types [home, welcome], x is 1 at the match. If no entry matches, no screen is
                // started.
                if (response.getWelcomeTab() == 1) {
                    int x = 0;
                    for (PageDataList pageData : response.getPageDataLists()) {
                        if (pageData.getPageType().equalsIgnoreCase("welcome")) {
                            Intent intent = new Intent(this, CommonActivity.class);
                            intent.putExtra("page_data", response.getPageDataLists().get(x));
                            intent.putExtra("source", "login");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                        x++;
                    }
                } else {
                    // Any other welcomeTab value goes straight to HomeActivity with the back stack
                    // cleared.
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                    finish();
                }
            }
        }
    }
}
