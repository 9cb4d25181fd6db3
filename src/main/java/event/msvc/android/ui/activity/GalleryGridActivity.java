/*
 * Shows a gallery page with one row of three image thumbnails and one row of three video
 * thumbnails. onCreate binds the views, reads the page descriptor from the "page_data" intent
 * extra and applies the shared menu and layout settings. When a network is available it then asks
 * CommonPresenter for the page contents. onPageResponse takes the headings from the first image
 * group and the first video group, and loads each thumbnail with Picasso from the listings those
 * groups point to.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.gallery.GridGalleryData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GalleryGridActivity extends BaseActivity implements CommonContractor.View {

    /**
     * Page descriptor from the launching intent. Its page type, content type, tab id and button id
     * key the request, so it must be non-null before initViews and getPageData run.
     */
    private PageDataList pageData;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    /**
     * Listings from the last successful reply. Group entries are int positions into this list, not
     * the items themselves.
     */
    private List<PageDataList> galleryData;
    private List<GridGalleryData> imageDataList = new ArrayList<GridGalleryData>();
    private List<GridGalleryData> videoDataList = new ArrayList<GridGalleryData>();

    TextView tvImage;

    TextView tvVideo;

    ImageView ivImageOne;

    ImageView ivImageTwo;

    ImageView ivImageThree;

    ImageView ivVideoOne;

    ImageView ivVideoTwo;

    ImageView ivVideoThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_grid);
        // Binding has to come before initViews, which sets fonts on the bound text views.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        commonPresenter = new CommonPresenter(this);
        initViews();

        // With no network the request is never sent, so the screen keeps only the menu and layout
        // that initViews applied.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

    }

    private void getPageData() {
        showProgressBar(true);
        // Session values are read from preferences under fixed keys and sent together with the
        // descriptor's ids, including its button id.
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(request);
    }

    private void initViews() {
        tvImage.setTypeface(Utils.getFont(this, "bold"));
        tvVideo.setTypeface(Utils.getFont(this, "bold"));
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    @Override
    public void onPageResponse(PageDataResponse response) {
        showProgressBar(false);
        if (response != null) {
            // A failed reply carries no page data. Code 208 means the session expired.
            if (!response.isStatus()) {
                if (response.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Each group's gallery list holds positions into these listings. A position past the
            // end makes get throw IndexOutOfBoundsException.
            galleryData = response.getPageData().getListings();

            this.imageDataList = response.getPageData().getGridGalleryDataListing();
            this.videoDataList = response.getPageData().getGridGalleryVideoDataListing();
            // The image row is filled only when the first group lists exactly three entries. Later
            // groups are ignored, and a first group of any other size leaves the row unchanged.
            if (imageDataList != null && !imageDataList.isEmpty() && imageDataList.get(0).getGalleryDataList().size() == 3) {
                tvImage.setText(imageDataList.get(0).getHeading());

                // Example: if the group lists 4, 0, 7, the three views show the images of listings
                // 4, 0 and 7 in that order.
                Picasso.with(this).load(galleryData.get(imageDataList.get(0).getGalleryDataList().get(0)).getImage()).into(ivImageOne);
                Picasso.with(this).load(galleryData.get(imageDataList.get(0).getGalleryDataList().get(1)).getImage()).into(ivImageTwo);
                Picasso.with(this).load(galleryData.get(imageDataList.get(0).getGalleryDataList().get(2)).getImage()).into(ivImageThree);
            }

            // The video row is filled only when the first group lists at least three entries, one
            // per video view.
            if (videoDataList != null && videoDataList.size() > 0 && videoDataList.get(0).getGalleryDataList().size() >= 3) {
                tvVideo.setText(videoDataList.get(0).getHeading());

                Picasso.with(this).load(galleryData.get(videoDataList.get(0).getGalleryDataList().get(0)).getImage()).into(ivVideoOne);
                Picasso.with(this).load(galleryData.get(videoDataList.get(0).getGalleryDataList().get(1)).getImage()).into(ivVideoTwo);
                Picasso.with(this).load(galleryData.get(videoDataList.get(0).getGalleryDataList().get(2)).getImage()).into(ivVideoThree);
            }
        } else {
            // A null reply is treated as a network failure rather than a server refusal.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
