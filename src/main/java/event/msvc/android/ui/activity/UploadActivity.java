/*
 * Lets the user answer a page's question by uploading one file, taken with the camera, picked from
 * the gallery or chosen as a document. onCreate reads the PageDataList passed as "page_data",
 * styles the header from it, asks CommonPresenter for the page data when online and, from Android
 * 6.0 on, asks for camera and storage permissions. onPageResponse shows the question and keeps the
 * udId of the first listing, and uploadClick needs that udId before it opens the source dialog.
 * Each source returns through onActivityResult, which turns the result into a path in imgPath and
 * hands it to uploadDocs. uploadDocs posts the file and saved login values as a multipart request
 * through Retrofit and closes the screen when the server reports success.
 */
package event.msvc.android.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.FileUtils;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends AppCompatActivity implements CommonContractor.View {

    /**
     * Request codes that tell onActivityResult which source a result came from.
     */
    private static final int REQUEST_SELECT_GALLERY_IMAGE = 1001;
    private static final int REQUEST_SELECT_CAMERA_IMAGE = 1002;
    private static final int REQUEST_SELECT_DOCS = 1003;
    @BindView(R.id.progressBar)
    RelativeLayout progressBar;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.btn_upload)
    TextView btnUpload;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    private CommonPresenter commonPresenter;
    /**
     * Camera thumbnail from the last capture, written out as a JPEG.
     */
    private Bitmap bitmap;
    /**
     * Last file written from a camera capture; uploadDocs builds its own local File from imgPath.
     */
    private File file;
    /**
     * imgPath is the file to upload and is reset on each result; question and udId come from
     * listing 0 of the page response, and udId stays null until that response arrives.
     */
    private String imgPath, question, udId;
    private PrefsUtil prefsUtil;
    private PageDataList pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // The intent must carry a PageDataList under "page_data"; initViews and getPageData use it
        // without a null check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
        // Runtime permission requests exist only from API 23; below that, the manifest grants
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        }
    }

    @OnClick(R.id.btn_upload)
    public void uploadClick() {
        // The upload answers the question of the page response, so it waits for that response.
        if (udId == null) {
            Toast.makeText(this, "Page not loaded, please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the bottom dialog of sources; the choice comes back through onActivityResult.
        selectImageDialog();
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_notification)
    void onClickNotification() {
        // Opens the first entry of the static HomeActivity.notificationData through
        // Utils.navigate; get(0) throws if that list is empty.
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        // The toolbar is only ever made visible here; any value other than 1 keeps the visibility
        // from the layout.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            // TextView.setTextSize(float) reads the number as sp.
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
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
        // Background order: the page's own image first, then the saved "pref_bg_image", then none;
        // fit() scales the image to the view's size.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    private void getPageData() {
        progressBar.setVisibility(View.VISIBLE);
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(request);
    }

    /**
     * Called by CommonPresenter. Unlike initViews, it sets the subheading text and colour but not
     * the font size, and it reports a null response as a network error.
     */
    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getSubHeading())) {
                    tvSubHeading.setVisibility(View.VISIBLE);
                    tvSubHeading.setText(pageDataResponse.getPageData().getSubHeading());
                }
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getSubHeadingColor())) {
                    tvSubHeading.setTextColor(Color.parseColor(pageDataResponse.getPageData().getSubHeadingColor()));
                }
                // A new drawable for each response; setStroke draws a border 1 pixel wide.
                GradientDrawable shape = new GradientDrawable();
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getBtnBgColor())) {
                    shape.setColor(Color.parseColor(pageDataResponse.getPageData().getBtnBgColor()));
                }
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getBorderColor())) {
                    shape.setStroke(1, Color.parseColor(pageDataResponse.getPageData().getBorderColor()));
                }
                btnUpload.setBackground(shape);
                // The listings must hold at least one entry: the button placeholder, the question
                // and udId all come from listing 0.
                btnUpload.setText(pageDataResponse.getPageData().getListings().get(0).getPlaceholder());
                question = pageDataResponse.getPageData().getListings().get(0).getQuestion();
                udId = pageDataResponse.getPageData().getListings().get(0).getUdid();
                tvLabel.setText(question);
                // The general colour paints the label and the button text, and a selected text
                // colour then overrides it on the button only. Example: colour "#000000" with
                // selected text colour "#FFFFFF" gives a black label and white button text.
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getColor())) {
                    tvLabel.setTextColor(Color.parseColor(pageDataResponse.getPageData().getColor()));
                    btnUpload.setTextColor(Color.parseColor(pageDataResponse.getPageData().getColor()));
                }
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getSelectedBtnTxtColor())) {
                    btnUpload.setTextColor(Color.parseColor(pageDataResponse.getPageData().getSelectedBtnTxtColor()));
                }
            } else {
                if (pageDataResponse.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a dialog at the bottom of the screen with camera, gallery, documents and cancel; each
     * choice dismisses it after starting its picker.
     */
    private void selectImageDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.dialog_select_image_layout, null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView tv_option, tv_camera, tv_gallery, tv_docs, tv_cancel;
        tv_option = view.findViewById(R.id.tv_option);
        tv_camera = view.findViewById(R.id.tv_camera);
        tv_gallery = view.findViewById(R.id.tv_gallery);
        tv_docs = view.findViewById(R.id.tv_docs);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_camera.setTypeface(Utils.getFont(this, "regular"));
        tv_gallery.setTypeface(Utils.getFont(this, "regular"));
        tv_cancel.setTypeface(Utils.getFont(this, "regular"));
        tv_docs.setTypeface(Utils.getFont(this, "regular"));
        tv_option.setTypeface(Utils.getFont(this, "bold"));
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output extra, the camera returns a small bitmap in the "data" extra,
                // which onActivityResult reads.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, REQUEST_SELECT_CAMERA_IMAGE);
                dialog.dismiss();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from the shared image store; the result is a content URI that
                // getRealPathFromURI resolves to a path.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, REQUEST_SELECT_GALLERY_IMAGE);
                dialog.dismiss();
            }
        });
        tv_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), REQUEST_SELECT_DOCS);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(UploadActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves no path, so an earlier file is not sent again.
        imgPath = null;
        if (requestCode == REQUEST_SELECT_CAMERA_IMAGE && resultCode == RESULT_OK) {
            try {
                data.getData();
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byt = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byt);
                // The capture is saved as IMG_ followed by a yyyyMMdd_HHmmss stamp and .jpg in the
                // public Pictures folder, which needs the write permission asked for in
                // getPermission.
                String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_" + ts + ".jpg");
                try {
                    file.createNewFile();
                    // createNewFile returns false when the file already exists; the stream then
                    // overwrites it.
                    FileOutputStream fout = new FileOutputStream(file);
                    fout.write(byt.toByteArray());
                    fout.close();
                    // Set only once the file is written, so a failed write uploads nothing.
                    imgPath = file.getAbsolutePath();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Log.d("PATH", "" + imgPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_SELECT_GALLERY_IMAGE && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            try {
                // An exception from the lookup leaves imgPath null, which ends in the toast below.
                imgPath = getRealPathFromURI(selectedImage);
                Log.d("PATHG", imgPath + " / " + selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_SELECT_DOCS && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // FileUtils resolves the document URI to a path; an empty or null result also ends in
            // the toast.
            imgPath = FileUtils.getPath(this, uri);
            Log.d("PATHDs", "" + imgPath);
        }
        // Example: cancelling the camera gives RESULT_CANCELED, so no branch runs, imgPath stays
        // null and the toast asks the user to try again.
        if (!TextUtils.isEmpty(imgPath)) {
            uploadDocs();
        } else{
            Toast.makeText(this, "File is not selected, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * udId is already set here, because uploadClick blocks the dialog until onPageResponse fills
     * it. The file is sent as form field "answer" under its own name, alongside text parts for
     * udId, token, user id, mobile and event id.
     */
    private void uploadDocs() {
        progressBar.setVisibility(View.VISIBLE);
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody udIdTxt = RequestBody.create(MediaType.parse("text/plain"), udId);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_token"));
        RequestBody pref_user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_user_id")));
        RequestBody pref_user_mobile = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_mobile"));
        RequestBody pref_event_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_event_id")));
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("answer", file.getName(), requestFile);
        // Both outcomes hide the progress bar. An HTTP success shows the server message and closes
        // the screen only when its status is true; a non-2xx reply only hides the progress bar.
        ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class).uploadId(token, pref_user_mobile, pref_user_id, udIdTxt, pref_event_id, multipartBody).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Toast.makeText(UploadActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UploadActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the DATA column of the first row for the URI. getColumnIndexOrThrow throws when that
     * column is missing, and the caller catches any exception. managedQuery leaves the cursor's
     * lifetime to the activity.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void getPermission() {
        int permissionGrand = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int readStorageGrand = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorageGrand = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ask again for all three as soon as any of them is missing
        if (permissionGrand != PackageManager.PERMISSION_GRANTED || readStorageGrand != PackageManager.PERMISSION_GRANTED || writeStorageGrand != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later with request code 101; onCreate does not wait for it, so
            // the user can reach the picker before granting anything.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    101);
        }
    }
}
