/*
 * Category names are fetched once in onCreate and kept in categories, in the same order as the
 * spinner's items, so a spinner position maps directly to a CategoryData. onClickRegister checks
 * the network, then runs validation, then reads the chosen role id and posts a
 * PersonalDetailsRequest tagged "register". Registration depends on that first fetch: with no
 * categories loaded, validation stops at "Select Category".
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.register.PersonalDetailsRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.category.CategoryData;
import event.msvc.android.responsemodel.category.UserCategoryResponse;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up (the link on both sign-in screens): name, category (from getUserCategory), email and
 * mobile are sent to registerProcess. The server's message is shown; on success the screen closes
 * back to sign-in.
 */
public class RegisterActivityVersionTwo extends AppCompatActivity {

    private EditText etName, etEmail, etMobile;
    private Spinner spCategory;
    private View progressBar;
    /**
     * Starts empty and is replaced only by a successful category reply. validation relies on this
     * empty list to block sign-up until the fetch succeeds.
     */
    private List<CategoryData> categories = new ArrayList<>();
    private Webservice webservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_version_two);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etMobile = findViewById(R.id.et_mobile);
        spCategory = findViewById(R.id.sp_category);
        progressBar = findViewById(R.id.progress_background);
        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setTypeface(Utils.getFont(this, "bold"));
        etName.setTypeface(Utils.getFont(this, "regular"));
        etEmail.setTypeface(Utils.getFont(this, "regular"));
        etMobile.setTypeface(Utils.getFont(this, "regular"));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRegister();
            }
        });
        // Shared by the category fetch and the registration call.
        webservice = ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class);
        // Categories are fetched only here. If the device is offline now, later sign-up attempts
        // stop at "Select Category" until the screen is opened again.
        if (Utils.isNetworkAvailable(this)) {
            getCategories();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCategories() {
        progressBar.setVisibility(View.VISIBLE);
        webservice.getUserCategory().enqueue(new Callback<UserCategoryResponse>() {
            @Override
            public void onResponse(Call<UserCategoryResponse> call, Response<UserCategoryResponse> response) {
                progressBar.setVisibility(View.GONE);
                UserCategoryResponse body = response.body();
                // Needs a body, a true status and a list. The spinner is built from role names in
                // list order, so spinner position i is categories.get(i).
                if (body != null && body.isStatus() && body.getCategoryDataList() != null) {
                    categories = body.getCategoryDataList();
                    List<String> names = new ArrayList<>();
                    for (CategoryData category : categories) {
                        names.add(category.getRoleName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivityVersionTwo.this,
                            android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCategory.setAdapter(adapter);
                } else if (body != null && !body.isStatus()) {
                    Toast.makeText(RegisterActivityVersionTwo.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserCategoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(RegisterActivityVersionTwo.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void onClickRegister() {
        // The network is checked before the fields, so an offline device always gets the
        // connection toast first.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (!validation(name, email, mobile)) {
            return;
        }
        // validation has just confirmed a non-empty list and a position of at least 0, and the
        // spinner's items come from that same list. For example, picking the third item gives
        // position 2 and sends categories.get(2)'s role id.
        String category = categories.get(spCategory.getSelectedItemPosition()).getRoleId();
        progressBar.setVisibility(View.VISIBLE);
        // The fixed value "register" is sent as the last request field, after the typed name, the
        // role id, the email and the mobile.
        webservice.registerProcess(new PersonalDetailsRequest(name, category, email, mobile, "register"))
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        GeneralResponse body = response.body();
                        if (body == null) {
                            Toast.makeText(RegisterActivityVersionTwo.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The message is shown for both outcomes. Only a true status closes the
                        // screen, so a rejected sign-up keeps the entered values for editing.
                        Toast.makeText(RegisterActivityVersionTwo.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        if (body.isStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivityVersionTwo.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The first empty field shows a toast and stops the sign-up. */
    private boolean validation(String name, String email, String mobile) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Checked right after the name. For example, a filled name with no categories loaded shows
        // "Select Category", even when the email is also empty.
        if (categories.isEmpty() || spCategory.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Select Category", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Enter Email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
