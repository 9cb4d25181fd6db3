/*
 * Loads one album's media and shows it. onCreate checks the network and passes the "page_data" and
 * "albumId" extras to getGallery. getGallery builds a PageDataRequest from stored session values
 * and fills each grid whose list has items. A grid keeps its layout state until its list is
 * non-empty. A failed status with code 208 is passed to Utils.clear instead of being shown.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.gallery.GalleryResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.ImageAdapter;
import event.msvc.android.ui.adapter.VideoAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One album (AlbumActivity, extras "page_data" and "albumId"): getGallery for that album, its
 * images (download, share) and videos (play, download) in two grids.
 */
public class GalleryActivity extends AppCompatActivity {

    private GridView gvImages, gvVideos;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        gvImages = findViewById(R.id.gv_images);
        gvVideos = findViewById(R.id.gv_videos);
        progressBar = findViewById(R.id.progress_background);
        // When offline, a toast is shown and both grids stay unfilled. This screen has no retry,
        // so the user must reopen it.
        if (Utils.isNetworkAvailable(this)) {
            getGallery((PageDataList) getIntent().getSerializableExtra("page_data"), getIntent().getStringExtra("albumId"));
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pageData is dereferenced at once, so the "page_data" extra must be present. Its page type,
     * content type and tab id go into the request, together with the values stored under
     * pref_token, pref_user_id, pref_mobile and pref_event_id.
     */
    private void getGallery(PageDataList pageData, String albumId) {
        progressBar.setVisibility(View.VISIBLE);
        PrefsUtil prefsUtil = new PrefsUtil(this);
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), albumId);
        // A new Retrofit service is created for each call rather than kept in a field.
        ApiClient.getRetrofitClient(ApiClient.BASE_URL).create(Webservice.class).galleryData(request)
                .enqueue(new Callback<GalleryResponse>() {
                    @Override
                    public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        GalleryResponse body = response.body();
                        if (body == null) {
                            Toast.makeText(GalleryActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                        } else if (body.isStatus()) {
                            // Each list is checked for null and for empty on its own. For example,
                            // a reply with only videos fills just gvVideos and leaves gvImages
                            // untouched.
                            if (body.getImages() != null && !body.getImages().isEmpty()) {
                                gvImages.setVisibility(View.VISIBLE);
                                gvImages.setAdapter(new ImageAdapter(GalleryActivity.this, body.getImages(), true));
                            }
                            if (body.getVideos() != null && !body.getVideos().isEmpty()) {
                                gvVideos.setVisibility(View.VISIBLE);
                                gvVideos.setAdapter(new VideoAdapter(GalleryActivity.this, body.getVideos(), true));
                            }
                        } else if (body.getCode() == 208) {
                            Utils.clear(GalleryActivity.this, false);
                        } else {
                            Toast.makeText(GalleryActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GalleryResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(GalleryActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
