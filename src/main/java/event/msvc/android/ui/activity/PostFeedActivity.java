/*
 * Lets the signed-in user write a feed post with an optional image or video and upload it as one
 * multipart request. The image and video rows each open a bottom dialog that starts a camera or
 * gallery activity. onActivityResult turns what comes back into a file path in filePath, previews
 * an image, and runs VideoCompressor for a video, which may replace filePath with a compressed
 * copy. Tapping post checks the network, then startPost sends filePath, the typed title,
 * eventTabId and stored preference values through Webservice.saveFeed, and finishes the activity
 * when the server reports success. filePath is the state shared by the result handler, the
 * compressor and the upload.
 */
package event.msvc.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import event.msvc.android.customview.CircleTransform;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.utils.AppHelper;
import event.msvc.android.utils.FilesManager;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;
import event.msvc.android.utils.video.MediaController;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostFeedActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.placeHolderText)
    TextView tvPlaceHolder;
    @BindView(R.id.iv_user_img)
    ImageView ivUser;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.et_post_title)
    EditText etPostTitle;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    @BindView(R.id.progress_text)
    TextView tvProgress;

    private static final String TAG = "FeedActivity";

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which picker returned, so each value must stay distinct.
     */
    private static final int REQUEST_SELECT_CAMERA_VIDEO = 1005;
    private static final int REQUEST_SELECT_GALLERY_IMAGE = 1001;
    private static final int REQUEST_SELECT_GALLERY_VIDEO = 1004;
    private static final int REQUEST_SELECT_CAMERA_IMAGE = 1002;

    private PrefsUtil prefsUtil;
    /**
     * Path of the attachment to upload; when empty or null, the post is sent as text only. Every
     * return from a picker clears it, a successful pick sets it, and a finished VideoCompressor
     * overwrites it again with the compressed file's path.
     */
    private String filePath;
    /**
     * Camera output locations handed over through EXTRA_OUTPUT. They are kept in fields because
     * the camera branches of onActivityResult resolve these URIs and do not read the result
     * intent.
     */
    private Uri mProcessingVideoUri;
    private Uri mProcessingPhotoUri;
    /**
     * Read once from the starting intent's "eventTabId" extra and sent as the tab id part of every
     * post.
     */
    private String eventTabId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_feed);
        // Runs after setContentView so the @BindView fields resolve against the inflated layout;
        // initViews and every click handler rely on these fields.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        eventTabId = getIntent().getStringExtra("eventTabId");

        /*
         * Init Views
         * */
        initViews();
    }

    /**
     * The name always comes from the "pref_name" preference. The avatar branch depends on whether
     * "pref_user_image" is empty: an empty value hides the image view and shows the acronym of the
     * name in the placeholder text instead.
     */
    private void initViews() {
        tvPlaceHolder.setTypeface(Utils.getFont(this, "bold"));
        userName.setTypeface(Utils.getFont(this, "medium"));
        tvPost.setTypeface(Utils.getFont(this, "medium"));
        etPostTitle.setTypeface(Utils.getFont(this, "regular"));

        userName.setText(prefsUtil.getString("pref_name"));
        if (TextUtils.isEmpty(prefsUtil.getString("pref_user_image"))) {
            ivUser.setVisibility(View.GONE);
            tvPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText(Utils.acronym(prefsUtil.getString("pref_name")));
        } else {
            ivUser.setVisibility(View.VISIBLE);
            tvPlaceHolder.setVisibility(View.GONE);
            // Picasso loads the stored image address and crops it to a circle with CircleTransform
            // before showing it in ivUser.
            Picasso.with(this)
                    .load(prefsUtil.getString("pref_user_image"))
                    .transform(new CircleTransform())
                    .into(ivUser);
        }
    }

    @OnClick(R.id.ll_image)
    void onClickImage() {
        selectImageDialog();
    }

    @OnClick(R.id.ll_video)
    void onClickVideo() {
        selectVideoDialog();
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        finish();
    }

    // Select image diaogue
    private void selectImageDialog() {
        // Shares the chooser layout with selectVideoDialog; the document row and its divider are
        // hidden so only camera, gallery and cancel remain.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_image_layout, null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvOption = view.findViewById(R.id.tv_option);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvGallery = view.findViewById(R.id.tv_gallery);
        RelativeLayout rlDocument = view.findViewById(R.id.rl_document);
        rlDocument.setVisibility(View.GONE);
        View line = view.findViewById(R.id.view);
        line.setVisibility(View.GONE);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvOption.setTypeface(Utils.getFont(this, "regular"));
        tvCamera.setTypeface(Utils.getFont(this, "regular"));
        tvGallery.setTypeface(Utils.getFont(this, "regular"));
        tvCancel.setTypeface(Utils.getFont(this, "regular"));

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("android.intent.extra.screenOrientation",
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // FilesManager.getImageFile may return null, and the capture is then started
                // without EXTRA_OUTPUT; the result branch still resolves mProcessingPhotoUri.
                mProcessingPhotoUri = FilesManager.getImageFile(PostFeedActivity.this);
                if (mProcessingPhotoUri != null) {
                    AppHelper.LogCat("mProcessingPhotoUri " + mProcessingPhotoUri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mProcessingPhotoUri);
                }
                startActivityForResult(intent, REQUEST_SELECT_CAMERA_IMAGE);
                dialog.dismiss();
            }
        });

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.LogCat("Read data permission already granted.");
                // ACTION_GET_CONTENT filtered to image MIME types and wrapped in a chooser; the
                // picked content URI arrives as data.getData() in onActivityResult.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose An image"), REQUEST_SELECT_GALLERY_IMAGE);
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

    private void selectVideoDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_image_layout, null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvOption = view.findViewById(R.id.tv_option);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvGallery = view.findViewById(R.id.tv_gallery);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        RelativeLayout rlDocument = view.findViewById(R.id.rl_document);
        rlDocument.setVisibility(View.GONE);
        View line = view.findViewById(R.id.view);
        line.setVisibility(View.GONE);

        tvOption.setTypeface(Utils.getFont(this, "regular"));
        tvCamera.setTypeface(Utils.getFont(this, "regular"));
        tvGallery.setTypeface(Utils.getFont(this, "regular"));
        tvCancel.setTypeface(Utils.getFont(this, "regular"));

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Asks the camera app for at most 60 seconds of video, with a landscape
                // orientation hint; the photo capture asks for portrait.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                intent.putExtra("android.intent.extra.screenOrientation",
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mProcessingVideoUri = FilesManager.getVideoFile(PostFeedActivity.this);
                if (mProcessingVideoUri != null) {
                    AppHelper.LogCat("mProcessingPhotoUri " + mProcessingVideoUri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mProcessingVideoUri);
                }
                startActivityForResult(intent, REQUEST_SELECT_CAMERA_VIDEO);
                dialog.dismiss();
            }
        });

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.LogCat("Read data permission already granted.");
                Intent intent = new Intent();
                // Same gallery flow as for images, filtered to video MIME types and tagged with
                // the gallery video request code.
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose An video"), REQUEST_SELECT_GALLERY_VIDEO);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview and the earlier attachment are dropped on every return, including a
        // cancelled pick. Only previewImage shows the preview again.
        rlPreview.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        filePath = null;
        // A cancelled or failed pick skips the switch, so filePath stays null and the next post is
        // sent as text only.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_GALLERY_IMAGE:
                    // The returned content URI is resolved to a file path by FilesManager.getPath
                    // before the preview decodes it.
                    filePath = FilesManager.getPath(getApplicationContext(), data.getData());
                    Log.i("Image", "" + filePath);
                    previewImage(filePath);
                    break;
                case REQUEST_SELECT_CAMERA_IMAGE:
                    try {
                        // The camera URI is resolved with convertImageFile when
                        // AppHelper.isAndroid7 is true and with getPath otherwise. Any exception
                        // shows a toast and returns before the preview, leaving filePath null.
                        if (AppHelper.isAndroid7()) {
                            filePath = FilesManager.convertImageFile(mProcessingPhotoUri, this);
                        } else {
                            filePath = FilesManager.getPath(getApplicationContext(), mProcessingPhotoUri);
                        }
                    } catch (Exception e) {
                        Log.w("Exception", e.getMessage());
                        Toast.makeText(this, "File is not selected, please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    previewImage(filePath);
                    Log.i("File Name", "" + filePath);
                    break;
                case REQUEST_SELECT_GALLERY_VIDEO:
                    // Compression starts at once on the resolved path; the progress overlay stays
                    // up until VideoCompressor finishes.
                    filePath = FilesManager.getPath(getApplicationContext(), data.getData());
                    Log.i("Video", "" + filePath);
                    new VideoCompressor().execute();
                    break;
                case REQUEST_SELECT_CAMERA_VIDEO:
                    try {
                        // Same split as the camera image case, using convertVideoFile on the
                        // captured video URI before compression starts.
                        if (AppHelper.isAndroid7()) {
                            filePath = FilesManager.convertVideoFile(mProcessingVideoUri, this);
                            Log.i("vid", "" + filePath);
                            new VideoCompressor().execute();
                        } else {
                            filePath = FilesManager.getPath(getApplicationContext(), mProcessingVideoUri);
                            Log.i("vid", "" + filePath);
                            new VideoCompressor().execute();
                        }
                    } catch (Exception e) {
                        // No compression runs for this capture, and the post goes without it.
                        AppHelper.LogCat(" Exception " + e.getMessage());
                        Toast.makeText(this, "File is not selected, please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap and shows it. The parameter shadows the
     * field, but every caller passes the current filePath.
     */
    private void previewImage(String filePath) {
        rlPreview.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        File imgFile = new File(filePath);
        String abPath = imgFile.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(abPath);
        imageView.setImageBitmap(bitmap);
    }

    @OnClick(R.id.tv_post)
    void onPostClick() {
        // Checked before anything is built, so with no connection the progress overlay never
        // appears and only a toast is shown.
        if (Utils.isNetworkAvailable(this)) {
            startPost();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    // Call post api
    private void startPost() {
        // The overlay shown here is hidden again in both onResponse and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        MultipartBody.Part requstImage = null;

        // The file part is built only when filePath is non-empty; otherwise requstImage stays null
        // and is passed to saveFeed as null.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The whole file is sent under the form field "filename", with the file's own name and
            // a multipart/form-data media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            requstImage = MultipartBody.Part.createFormData("filename", file.getName(), requestBody);
        }

        // User and event ids are stored as ints and sent as decimal text, while token and mobile
        // are sent as stored strings. The title is trimmed, and type is always "1".
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_user_id")));
        RequestBody eventId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(prefsUtil.getInt("pref_event_id")));
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_token"));
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), prefsUtil.getString("pref_mobile"));
        RequestBody postTitle = RequestBody.create(MediaType.parse("text/plain"), etPostTitle.getText().toString().trim());
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody tabId = RequestBody.create(MediaType.parse("text/plain"), eventTabId);

        // A Retrofit client and service are created on each post, and enqueue runs the call
        // asynchronously with both callbacks on the main thread.
        Webservice service = ApiClient.getRetrofitClient("https://event-api.example/api/v1/app/").create(Webservice.class);
        Call<GeneralResponse> serviceCall = service.saveFeed(token, mobile, userId, requstImage, postTitle, eventId, type, tabId);
        serviceCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A non-2xx HTTP reply falls through to the generic network error toast; the
                // server's message is shown only for a successful reply.
                if (response.isSuccessful()) {
                    Toast.makeText(PostFeedActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // When status is true the activity closes. When it is false and the code is
                    // 208, Utils.clear is called with false; any other false code keeps the screen
                    // open with only the server's message shown.
                    if (response.body().isStatus()) {
                        finish();
                    } else {
                        if (response.body().getCode() == 208) {
                            Utils.clear(PostFeedActivity.this, false);
                        }
                    }
                } else {
                    Toast.makeText(PostFeedActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PostFeedActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Video compressor async task
    class VideoCompressor extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setText("Video Optimize...");
            Log.d(TAG, "Start video compression");
        }

        @Override
        protected String doInBackground(Void... voids) {
            return MediaController.getInstance().convertVideo(filePath, PostFeedActivity.this);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            progressBar.setVisibility(View.GONE);
            // A null or empty result from convertVideo leaves filePath on the uncompressed file,
            // so that original is what gets uploaded.
            if (!TextUtils.isEmpty(path)) {
                Log.d(TAG, "Compression successfully!");
                filePath = path;
            }
        }
    }
}
