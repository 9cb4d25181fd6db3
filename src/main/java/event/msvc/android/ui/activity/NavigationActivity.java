/*
 * onCreate reads the page_data extra and wires the submit button. onClickSubmit checks the network
 * and the input, then builds a ScanRequest from stored session values plus the typed code and this
 * page's tab id, and sends it through scanInfo. The only state kept is the extra and the PrefsUtil
 * instance, and each submit is a separate call.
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
import event.msvc.android.request.ScanRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Venue navigation (VenueActivity, pageType "qr_code_navigation", extra "page_data"): the code
 * read off a venue QR code is typed in and sent to scanUserQR; the reply's message is shown.
 */
public class NavigationActivity extends AppCompatActivity {

    private EditText etCode;
    private View progressBar;
    private PageDataList pageData;
    private PrefsUtil prefsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        prefsUtil = new PrefsUtil(this);
        // May be null. The request then carries a null tab id instead of failing.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        etCode = findViewById(R.id.et_code);
        progressBar = findViewById(R.id.progress_background);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(Utils.getFont(this, "bold"));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubmit();
            }
        });
    }

    /**
     * The network is checked before the input. For example, offline with an empty field shows the
     * connection toast, not "Enter Code".
     */
    void onClickSubmit() {
        String value = etCode.getText().toString().trim();
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, "Enter Code", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ScanRequest request = new ScanRequest(prefsUtil.getString("pref_mobile"), prefsUtil.getString("pref_token"),
                value, prefsUtil.getInt("pref_user_id"), prefsUtil.getInt("pref_event_id"),
                pageData != null ? pageData.getEventTabId() : null);
        ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class).scanInfo(request)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // Hidden first in both callbacks, so the bar never stays visible after a
                        // reply or a failure.
                        progressBar.setVisibility(View.GONE);
                        GeneralResponse body = response.body();
                        if (body == null) {
                            Toast.makeText(NavigationActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                        } else if (!body.isStatus() && body.getCode() == 208) {
                            Utils.clear(NavigationActivity.this, false);
                        } else {
                            Toast.makeText(NavigationActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(NavigationActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
