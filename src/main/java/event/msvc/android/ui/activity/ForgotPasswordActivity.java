/*
 * Two-step password reset screen. onClickSend and onClickSubmit check their own fields, and
 * isOnline checks the network. Both then pass their Retrofit call to send, which shares one
 * progress view and uses the lastStep flag to decide what success does. Both steps use the
 * Webservice created in onCreate.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password reset from LoginActivity's link: forgotPassword sends a code to the mobile, then
 * setPassword takes that code and the new password. Success closes back to sign-in.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Both steps read etMobile at click time, so an edit between the steps sends the new number
     * with the code.
     */
    private EditText etMobile, etOtp, etPassword;
    /**
     * llReset becomes visible only after a successful code request. progressBar is visible while a
     * call is in flight.
     */
    private View llReset, progressBar;
    private Webservice webservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        etMobile = findViewById(R.id.et_mobile);
        etOtp = findViewById(R.id.et_otp);
        etPassword = findViewById(R.id.et_password);
        llReset = findViewById(R.id.ll_reset);
        progressBar = findViewById(R.id.progress_background);
        Button btnSend = findViewById(R.id.btn_send);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSend.setTypeface(Utils.getFont(this, "bold"));
        btnSubmit.setTypeface(Utils.getFont(this, "bold"));
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSend();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubmit();
            }
        });
        // Created after the listeners are attached, but clicks cannot arrive before onCreate
        // returns, so both handlers always see a non-null webservice.
        webservice = ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
    }

    /**
     * The first step needs only the mobile. An empty field stops with a toast, and an offline
     * device stops inside isOnline, which shows its own toast.
     */
    void onClickSend() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
        } else if (isOnline()) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            // false marks this as the code request, so a successful reply reveals llReset instead
            // of closing the screen.
            send(webservice.forgotPassword(params), false);
        }
    }

    /**
     * Fields are checked in the order mobile, code, password, and only the first empty one is
     * reported. For example, an empty code and an empty password show only "Enter Code".
     */
    void onClickSubmit() {
        String mobile = etMobile.getText().toString().trim();
        String otp = etOtp.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(otp)) {
            Toast.makeText(this, "Enter Code", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
        } else if (isOnline()) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("otp", otp);
            params.put("password", password);
            // true tells send to finish the screen when the server accepts the reset.
            send(webservice.setPassword(params), true);
        }
    }

    /**
     * Returns false and shows the toast itself, so callers need no message of their own.
     */
    private boolean isOnline() {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shows the server's message. A successful code request reveals the code and password fields;
     * a successful reset (last step) closes the screen.
     */
    private void send(Call<GeneralResponse> call, final boolean lastStep) {
        // Shown before enqueue and hidden first in both callbacks, so every outcome clears it.
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                GeneralResponse body = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body. Either case
                // gets the same message as a transport failure.
                if (body == null) {
                    Toast.makeText(ForgotPasswordActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's message is shown whether status is true or false. A false status
                // leaves the screen as it is, so the user can correct the input and tap again.
                Toast.makeText(ForgotPasswordActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                if (body.isStatus()) {
                    if (lastStep) {
                        finish();
                    } else {
                        llReset.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ForgotPasswordActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
