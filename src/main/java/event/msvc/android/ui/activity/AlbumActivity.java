/*
 * Shows an album screen: it styles the header and background from the PageDataList passed in the
 * "page_data" extra, asks CommonPresenter for the page content, and in onPageResponse fills a grid
 * of albums and, when the response asks for it, an auto-scrolling image slider. Tapping a grid
 * cell opens GalleryActivity with the same page data and that album's id. Binding and initViews
 * must run before the request, because getPageData and the response handler both use bound views.
 * The slider's Timer thread only posts a Runnable to the main thread, and that Runnable alone
 * reads and advances currentPage.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.AlbumAdapter;
import event.msvc.android.ui.fragment.ImageSliderFragment;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the presenter's view, so CommonPresenter calls back into onPageResponse with the page
 * content.
 */
public class AlbumActivity extends AppCompatActivity implements CommonContractor.View {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.card_view)
    CardView cardView;
    /**
     * Holds the slider pages; a new one is created each time setUpViewPager runs.
     */
    SliderAdapter adapter;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.bg_image)
    ImageView ivBackground;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    /**
     * Image URLs from the page response; its size also bounds the slider's page cycling.
     */
    private List<String> sliderImages;
    /**
     * Backs both the grid adapter and the click handler, which reads the album id at the tapped
     * position; it stays null until a successful response.
     */
    private List<PageDataList> albumList;
    private AlbumAdapter albumAdapter;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    /**
     * Set only when the slider is shown, which is why onDestroy checks for null before cancelling.
     */
    Timer timer;
    /**
     * Index of the next slider page to show.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval between automatic slider advances in milliseconds; the first advance comes after
     * DELAY_MS.
     */
    final long PERIOD_MS = 3000;
    /**
     * Screen config from the launching intent, read by initViews and getPageData and forwarded to
     * GalleryActivity, so the extra must be present.
     */
    private PageDataList pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // Must come before initViews and getPageData, both of which read pageData.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();

        // Without a network only the header styling is applied; no request is made and the grid
        // stays empty.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
                intent.putExtra("page_data", pageData);
                // albumList is the same list handed to the grid adapter, so position i maps
                // directly to the tapped album.
                intent.putExtra("albumId", albumList.get(i).getAlbumId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_notification)
    void onClickNotification() {
        // Opens the first entry of HomeActivity's shared notificationData through Utils.navigate.
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    private void getPageData() {
        // The progress overlay stays up until onPageResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Combines the stored session values (token, user id, mobile, event id) with this screen's
        // page type, content type, tab id and button id.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());

        // The result arrives through onPageResponse.
        commonPresenter.pageRequest(pageDataRequest);
    }

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));

        // Each style step applies only when its value is non-empty, keeping the layout defaults
        // otherwise; Color.parseColor throws on a string it cannot parse, so colours must be in a
        // form such as #RRGGBB.
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        // The header is shown only when headerVisible is exactly 1; any other value leaves the
        // layout's own visibility.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }

        // The page's own background image wins; the stored pref_bg_image is the fallback, and with
        // neither the image view is left unchanged.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }

    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        // Hidden first so every branch below, including the failure ones, clears the overlay.
        progressBar.setVisibility(View.GONE);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {

                // The slider is built only when sliderView is 1 and at least one image exists;
                // otherwise the card keeps its layout visibility.
                if (pageDataResponse.getPageData().getSliderView() == 1 && pageDataResponse.getPageData().getSliderImages().size() > 0) {
                    cardView.setVisibility(View.VISIBLE);
                    sliderImages = new ArrayList<>();
                    sliderImages = pageDataResponse.getPageData().getSliderImages();
                    setUpViewPager(viewPager);
                }

                // The grid is filled whether or not a slider is shown; the page colour is passed
                // to the adapter.
                albumList = pageDataResponse.getPageData().getListings();
                albumAdapter = new AlbumAdapter(albumList, this, pageData.getColor());
                gridView.setAdapter(albumAdapter);

            } else if (pageDataResponse.getCode() == 208) {
                // Response code 208 calls Utils.clear(this, false) instead of showing the message.
                Utils.clear(this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response is reported as a network error.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpViewPager(ViewPager viewPager) {
        adapter = new SliderAdapter(getSupportFragmentManager());

        // One ImageSliderFragment per image, each given through its arguments the image URL, a
        // video flag of 0 and the source "album".
        for (int i = 0; i < sliderImages.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("img", sliderImages.get(i));
            bundle.putInt("video", 0);
            bundle.putString("source", "album");
            ImageSliderFragment fragment = new ImageSliderFragment();
            fragment.setArguments(bundle);
            adapter.addFragment(fragment);
        }
        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set so it sees the page count.
        indicator.setViewPager(viewPager);

        // Created on the main thread, so Update runs there even though the Timer fires on its own
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                // Wraps to the first page after the last: with 3 images currentPage goes 0, 1, 2,
                // then 3 is reset to 0.
                if (currentPage == sliderImages.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current page and leaves the counter pointing at the
                // next one.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // Only hands the work to the main thread; the ViewPager is never touched from the
                // Timer thread.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slider timer's thread would otherwise keep posting page changes to this screen.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Serves fragments by position from a list, so the pager's page count is the list size.
     */
    class SliderAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();

        public SliderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * All fragments are added before the adapter is set on the pager, because nothing here
         * notifies the pager of later additions.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
