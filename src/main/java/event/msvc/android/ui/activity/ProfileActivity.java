/*
 * Shows an editable profile form (name, media house, gender) styled from the PageDataList passed
 * in the launching intent, and lets the user upload a file taken from the camera, the gallery or a
 * document chooser. onCreate reads that page data, applies its styling in initViews and, when
 * online, asks ProfilePresenter for the page; the presenter answers through onProfileResponse,
 * which fills the fields from saved preferences. Save sends a ProfileRequest through the
 * presenter, and onProfileUpdateResponse writes the accepted values back to PrefsUtil before
 * closing. Uploads start in selectImageDialog, which records the upload kind in type;
 * onActivityResult then resolves a path into imgPath and hands off to uploadDocs.
 */
package event.msvc.android.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.profile.ProfileContractor;
import event.msvc.android.core.profile.ProfilePresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.ProfileRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.profile.ProfileData;
import event.msvc.android.responsemodel.profile.ProfileResponse;
import event.msvc.android.utils.FileUtils;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are filled by ProfileActivity_ViewBinding through ButterKnife.bind, and the
 * presenter reports back through the ProfileContractor.View callbacks below.
 */
public class ProfileActivity extends AppCompatActivity implements ProfileContractor.View {
    LinearLayout toolbar;
    TextView tvSubHeading;
    RelativeLayout rlCommon;
    TextView tvToolbar;
    ImageView ivBackground;
    EditText etName;
    Button btnSave;
    EditText etMediaHouse;
    EditText etGender;
    Button btnPhoto;
    Button btnDl;
    Button btnECard;
    RelativeLayout progressBar;
    private PageDataList pageData;
    private PrefsUtil prefsUtil;
    private ProfileData profileData;
    private ProfilePresenter profilePresenter;
    private Bitmap bitmap;
    final Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date;
    private String imgPath;
    /**
     * These request codes tell onActivityResult which of the three pickers returned.
     */
    private static final int REQUEST_SELECT_CAMERA_IMAGE = 1002;
    private static final int REQUEST_SELECT_GALLERY_IMAGE = 1001;
    private static final int REQUEST_SELECT_DOCS = 1003;
    private File file;
    /**
     * Upload kind set by selectImageDialog: "1" from the photo button and "2" from the DL button.
     * It is sent as the file type field in uploadDocs, so it must be set before a picker result
     * arrives.
     */
    String type;
    /**
     * listItems and genderList are parallel arrays: the label at index i is shown in etGender and
     * the code at the same index is sent as gender. For example, picking "Female" (index 1) stores
     * "2".
     */
    String[] listItems = {"Male", "Female", "Other"};
    String[] genderList = {"1", "2", "3"};
    /**
     * Gender code sent by onClickSave. It stays null until it is set from the stored label in
     * onCreate or picked in onClickGender.
     */
    String gender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binds the view fields and click handlers. initViews below dereferences those fields, so
        // it must stay after this call.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        profilePresenter = new ProfilePresenter(this);
        // Precondition: the intent must carry page_data, because initViews, getPageData,
        // onClickSave and uploadDocs all read pageData directly.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // Without a network the form still opens with its styling, but the fields stay blank,
        // because only onProfileResponse fills them.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
        // Runtime permission requests apply only from API 23 (M). Below that level, the
        // permissions declared in the manifest are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        }
        // Maps the stored gender label back to its code, so saving without reopening the chooser
        // still sends a value. Any label other than Male or Female (case-insensitive) becomes "3".
        if (!TextUtils.isEmpty(prefsUtil.getString("pref_gender"))) {
            if (prefsUtil.getString("pref_gender").equalsIgnoreCase("Male")) {
                gender = "1";
            } else if (prefsUtil.getString("pref_gender").equalsIgnoreCase("Female")) {
                gender = "2";
            } else {
                gender = "3";
            }
        }
    }

    /**
     * Opens the picker sheet with upload kind 1, so the chosen file is later sent with fileType
     * "1".
     */
    public void onClickPhoto() {
        selectImageDialog(1);
    }

    /**
     * Same flow as onClickPhoto, but with upload kind 2.
     */
    public void onClickDl() {
        selectImageDialog(2);
    }

    /**
     * Called from the binding's click listener on etGender. The chooser opens with nothing checked
     * (-1) and closes on the first pick, updating both the shown label and the code sent on save.
     */
    void onClickGender() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("Choose");
        mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                etGender.setText(listItems[i]);
                gender = genderList[i];
                dialogInterface.dismiss();
            }

        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();

    }

    /**
     * All three pickers return here. imgPath is cleared first, so the check at the end sees only
     * the path this result gave.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imgPath = null;
        if (requestCode == REQUEST_SELECT_CAMERA_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                Bundle extras = data.getExtras();
                // The camera intent carries no output URI, so the result holds only a small bitmap
                // in the "data" extra. It is re-encoded as JPEG at quality 100 and written to a
                // new file in the public Pictures directory, because uploadDocs needs a file path.
                bitmap = (Bitmap) extras.get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Builds a timestamped name: a shot taken at 14:05:09 gives
                // IMG_<yyyyMMdd>_140509.jpg.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String imageFileName = "IMG_" + timeStamp + ".jpg";
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), imageFileName);
                try {
                    file.createNewFile();
                    //write the bytes in file
                    try (FileOutputStream fo = new FileOutputStream(file)) {
                        fo.write(bytes.toByteArray());
                    }
                    // The path is recorded only after the write completes. A failed write leaves
                    // imgPath null, so the toast below fires instead of an upload.
                    imgPath = file.getAbsolutePath();
                    Log.d("PATH", "" + imgPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_SELECT_GALLERY_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                // The gallery returns a content URI, which getRealPathFromURI turns into a
                // filesystem path. Any exception it throws leaves imgPath null.
                imgPath = getRealPathFromURI(uri);
                Log.d("PATHG", imgPath + " / " + uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_SELECT_DOCS && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The chooser's URI is handed to FileUtils.getPath. A null or empty result means no
            // upload.
            imgPath = FileUtils.getPath(this, uri);
            Log.d("PATHDs", "" + imgPath);
        }
        // Cancelled results and unmatched request codes also arrive here with imgPath still null,
        // so they show the retry toast.
        if (!TextUtils.isEmpty(imgPath)) {
            uploadDocs();
        } else {
            Toast.makeText(this, "File is not selected, please try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the update from the trimmed field text, the gender code, the stored user, event,
     * token and mobile values, and pageData's identifiers. The presenter replies through
     * onProfileUpdateResponse, which hides the spinner shown here.
     */
    void onClickSave() {
        progressBar.setVisibility(View.VISIBLE);
        ProfileRequest profileRequest = new ProfileRequest(etName.getText().toString().trim(),
                etMediaHouse.getText().toString().trim(), gender, prefsUtil.getInt("pref_user_id"),
                pageData.getPageType(), pageData.getContentType(), pageData.getEventTabId(),
                prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_token"),
                prefsUtil.getString("pref_mobile"));
        profilePresenter.profileUpdateRequest(profileRequest);
    }

    /**
     * Opens MyProfileActivity with the same page_data extra this activity received.
     */
    void onClickECard() {
        Intent intent = new Intent(this, MyProfileActivity.class);
        intent.putExtra("page_data", pageData);
        startActivity(intent);
    }

    /**
     * Applies fonts first, then the server-supplied page styling. Each text or colour is applied
     * only when it is non-empty. Color.parseColor throws IllegalArgumentException on a string it
     * cannot parse, so the colours must be in a form such as #RRGGBB.
     */
    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        etName.setTypeface(Utils.getFont(this, "regular"));
        etMediaHouse.setTypeface(Utils.getFont(this, "regular"));
        etGender.setTypeface(Utils.getFont(this, "regular"));
        btnPhoto.setTypeface(Utils.getFont(this, "bold"));
        btnDl.setTypeface(Utils.getFont(this, "bold"));
        btnECard.setTypeface(Utils.getFont(this, "bold"));
        btnSave.setTypeface(Utils.getFont(this, "bold"));
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        // The header is shown only when the flag equals 1; any other value leaves the toolbar at
        // its layout default.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }
        // The page's own background image wins. Without one, the stored pref_bg_image is used, and
        // if both are empty nothing is loaded.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    /**
     * Requests the profile page settings. The spinner shown here is hidden in onProfileResponse.
     */
    private void getPageData() {
        progressBar.setVisibility(View.VISIBLE);
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(), pageData.getBtnId());
        profilePresenter.profileRequest(pageDataRequest);
    }

    /**
     * Stores the upload kind before any picker starts, so uploadDocs can read it after
     * onActivityResult. Every option dismisses the bottom-anchored dialog after launching its
     * picker.
     */
    private void selectImageDialog(final int type) {
        this.type = String.valueOf(type);
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_image_layout, null);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView tvOption = view.findViewById(R.id.tv_option);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvGallery = view.findViewById(R.id.tv_gallery);
        TextView tvDocs = view.findViewById(R.id.tv_docs);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCamera.setTypeface(Utils.getFont(this, "regular"));
        tvGallery.setTypeface(Utils.getFont(this, "regular"));
        tvCancel.setTypeface(Utils.getFont(this, "regular"));
        tvDocs.setTypeface(Utils.getFont(this, "regular"));
        tvOption.setTypeface(Utils.getFont(this, "bold"));

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getImageFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(getImageFromCameraIntent, REQUEST_SELECT_CAMERA_IMAGE);
                dialog.dismiss();
            }
        });
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getImageFromGalleryIntent, REQUEST_SELECT_GALLERY_IMAGE);
                dialog.dismiss();
            }
        });
        tvDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            REQUEST_SELECT_DOCS);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ProfileActivity.this, "Please install a File Manager.",
                            Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends imgPath as the multipart part user_image, together with plain-text parts for token,
     * mobile, user id, event id, tab id, the upload kind from type and a fixed isProfile of "1".
     * The argument order of uploadProfile must match the Webservice declaration.
     */
    private void uploadDocs() {
        progressBar.setVisibility(View.VISIBLE);
        File file = new File(imgPath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_token"));
        RequestBody fileType = RequestBody.create(MediaType.parse("text/plain"), type);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_user_id")));
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_mobile"));
        RequestBody eventTabId = RequestBody.create(MediaType.parse("text/plain"), pageData.getEventTabId());
        RequestBody isProfile = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody eventId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_event_id")));
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);
        Webservice webservice = ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class);
        Call<GeneralResponse> call = webservice.uploadProfile(token, mobile, userId, eventId, body, fileType, eventTabId, isProfile);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                // On an HTTP success the server message is always shown. Only a true status flag
                // stores the returned data as pref_user_image and closes the activity, so a false
                // status leaves the user on the form.
                if (response.isSuccessful()) {
                    Toast.makeText(ProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()) {
                        prefsUtil.saveString("pref_user_image", response.body().getData());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProfileActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Colours the three fields' borders and fills them from preferences. The casts require each
     * field's background to be a GradientDrawable. A false status with code 208 calls
     * Utils.clear(this, false); any other false status changes nothing. A null response means the
     * request failed.
     */
    @Override
    public void onProfileResponse(ProfileResponse profileResponse) {
        progressBar.setVisibility(View.GONE);
        if (profileResponse != null) {
            if (profileResponse.isStatus()) {
                GradientDrawable bgShape1 = (GradientDrawable) etName.getBackground();
                GradientDrawable bgShape2 = (GradientDrawable) etMediaHouse.getBackground();
                GradientDrawable bgShape3 = (GradientDrawable) etGender.getBackground();
                String primaryColor = profileResponse.getProfileData().getBtnBgColor();
                String secondary = profileResponse.getProfileData().getBorderColor();
                String textColor = profileResponse.getProfileData().getSelectedBtnTxtColor();
                profileData = profileResponse.getProfileData();
                if (!TextUtils.isEmpty(secondary)) {
                    // The stroke width of 3 is in pixels, and it is applied only when the profile
                    // supplies a border colour.
                    bgShape1.setStroke(3, Color.parseColor(secondary));
                    bgShape2.setStroke(3, Color.parseColor(secondary));
                    bgShape3.setStroke(3, Color.parseColor(secondary));
                }
                etName.setText(prefsUtil.getString("pref_name"));
                etMediaHouse.setText(prefsUtil.getString("pref_media_house"));
                etGender.setText(prefsUtil.getString("pref_gender"));
            } else {
                if (profileResponse.getCode() == 208) {
                    Utils.clear(this, false);
                }
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves only non-empty trimmed values, so a field left blank keeps its previously stored
     * value. Returned data, when present, is stored as pref_user_qr_code, and then the activity
     * finishes. Code 208 calls Utils.clear; any other failure shows the server's message.
     */
    @Override
    public void onProfileUpdateResponse(GeneralResponse generalResponse) {
        progressBar.setVisibility(View.GONE);
        if (generalResponse != null) {
            if (generalResponse.isStatus()) {
                if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                    prefsUtil.saveString("pref_name", etName.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(etMediaHouse.getText().toString().trim())) {
                    prefsUtil.saveString("pref_media_house", etMediaHouse.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(etGender.getText().toString().trim())) {
                    prefsUtil.saveString("pref_gender", etGender.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(generalResponse.getData())) {
                    prefsUtil.saveString("pref_user_qr_code", generalResponse.getData());
                }
                finish();
            } else {
                if (generalResponse.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, generalResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for camera, read-storage and write-storage together, with request code 101, when any
     * one of them is missing.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
            // Camera or storage permission is not granted, so requesting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * Reads the MediaStore DATA column from the first row of the query; managedQuery ties the
     * cursor to this activity's lifecycle. A missing column or an empty result throws, and the
     * gallery branch of onActivityResult catches that.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
