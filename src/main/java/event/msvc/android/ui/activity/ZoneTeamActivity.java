/*
 * Shows one page described by a PageDataList passed in the launching intent. onCreate reads that
 * object and stored preferences, styles the header, subheading and background from it, and, if a
 * network is available, asks CommonPresenter for the page's listings. The presenter answers
 * through onPageResponse, which hides the progress overlay and fills the grid with an AlbumAdapter
 * over the returned listings. pageData must be set before initViews and getPageData, since both
 * read it with no null check.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.AlbumAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZoneTeamActivity extends AppCompatActivity implements CommonContractor.View {

    RelativeLayout rlCommon;
    TextView tvToolbar;
    LinearLayout toolbar;
    TextView tvSubHeading;
    ImageView ivBackground;
    EditText etZone;
    GridView gridView;
    RelativeLayout progressBar;

    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    private PageDataList pageData;
    private List<PageDataList> imageList = new ArrayList<>();
    private AlbumAdapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zone_team);

        // Binding must come before initViews, because initViews uses the bound view fields, which
        // stay null until this call.
        ButterKnife.bind(this);

        //Shared pref initialization
        prefsUtil = new PrefsUtil(this);

        //ListingData
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        //Presenter initialization
        commonPresenter = new CommonPresenter(this);

        //Initialize view, call after init of model
        initViews();

        // Offline, only a toast appears: the progress overlay is never shown and the grid stays
        // empty.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }


    private void getPageData() {

        // Shown before the request so it covers the screen until onPageResponse hides it, whether
        // the response succeeds, fails or is null.
        progressBar.setVisibility(View.VISIBLE);

        // Combines the session values kept in preferences (token, user id, mobile, event id) with
        // the page identifiers taken from the intent's PageDataList.
        PageDataRequest request = new PageDataRequest(
                prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());

        commonPresenter.pageRequest(request);

    }

    private void initViews() {

        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        etZone.setTypeface(Utils.getFont(this, "regular"));

        // The subheading keeps its layout visibility unless text is present; its size and color
        // then come from the page data.
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }

        // The toolbar is shown only when the header flag is exactly 1; any other value leaves the
        // layout's own visibility.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }

        // The empty check only rules out null or empty strings; Color.parseColor still throws
        // IllegalArgumentException on text it cannot parse, while a value such as "#FF0000" works.
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }

        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }

        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }

        // The page's own background image wins, and the stored pref_bg_image is the fallback; if
        // both are empty, ivBackground keeps whatever the layout sets.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage())
                    .fit()
                    .into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image"))
                    .fit()
                    .into(ivBackground);
        }

    }

    @Override
    public void onPageResponse(PageDataResponse response) {

        // Hidden first, so every branch below ends with the overlay gone.
        progressBar.setVisibility(View.GONE);

        if (response != null) {

            if (response.isStatus()) {

                if (imageList.size() > 0) {
                    imageList.clear();
                }

                // Replaces the list reference with the response's list instead of copying into it,
                // so the clear above only empties the previous list object.
                imageList = response.getPageData().getListings();

                // A new adapter is built for each response, so the grid always shows the latest
                // listings; pageData.getColor is handed to the adapter.
                albumAdapter = new AlbumAdapter(imageList, ZoneTeamActivity.this, pageData.getColor());
                gridView.setAdapter(albumAdapter);

                albumAdapter.notifyDataSetChanged();

            } else {

                // A failed response with code 208 calls Utils.clear(this, false) instead of
                // showing a toast; every other failure shows the server's message.
                if (response.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }

    }
}
