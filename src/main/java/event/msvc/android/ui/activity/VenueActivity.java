/*
 * Shows a list of venues for one event page, described by the PageDataList passed in the
 * 'page_data' extra. onCreate binds the views and styles the header from that page data. When the
 * network is up, it then sends a PageDataRequest through CommonPresenter, which answers through
 * onPageResponse; that callback fills venueList and installs a VenueAdapter. Tapping a row opens
 * NavigationActivity for QR-code navigation rows and otherwise hands the row's coordinates to a
 * map viewer. venueList stays null until a successful response arrives.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import event.msvc.android.ui.adapter.VenueAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

public class VenueActivity extends AppCompatActivity implements CommonContractor.View  {

    /**
     * The view fields are package-private so that VenueActivity_ViewBinding, in the same package,
     * can assign them during ButterKnife.bind.
     */
    RelativeLayout rlCommon;

    TextView tvToolbar;

    LinearLayout toolbar;

    TextView tvSubHeading;

    ImageView ivBackground;

    ListView lvAddress;

    RelativeLayout progressBar;

    /**
     * Rows shown in lvAddress; replaced on every successful response and indexed by list position
     * in the item click handler.
     */
    private List<PageDataList> venueList;

    /**
     * Page description from the launching screen; it drives header styling and the request
     * parameters, and is passed on unchanged to NavigationActivity.
     */
    private PageDataList pageData;

    private PrefsUtil prefsUtil;

    private CommonPresenter commonPresenter;

    private VenueAdapter venueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        // Binding must follow setContentView, because the bindings search the window's decor view
        // for the ids.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // Precondition: the launching intent carries a 'page_data' extra, since initViews and
        // getPageData read pageData with no null check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();

        // Without a network the request is skipped and the list stays empty; nothing retries it
        // later.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The page type comparison ignores case, so 'QR_CODE_NAVIGATION' also opens the
                // navigation screen.
                if(venueList.get(position).getPageType().equalsIgnoreCase("qr_code_navigation")){
                    Intent intent = new Intent(VenueActivity.this, NavigationActivity.class);
                    intent.putExtra("page_data", pageData);
                    startActivity(intent);
                }else{
                    // Builds a maps query of the form loc:latitude,longitude (label); for a row at
                    // 12.5, 77.1 labelled Hall A the query part reads loc:12.5,77.1 (Hall A).
                    String uri = "http://maps.google.com/maps?q=loc:" + venueList.get(position).getLatitude() + "," + venueList.get(position).getLongitude() + " (" + venueList.get(position).getLabel() + ")";
                    // ACTION_VIEW lets the system pick whichever installed app handles this URI,
                    // such as a maps app or a browser.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews(){
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        // The toolbar is shown only when headerVisible is exactly 1; any other value leaves the
        // visibility set in the layout.
        if(pageData.getHeaderVisible() == 1){
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if(!TextUtils.isEmpty(pageData.getSubHeading())){
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            // The font size from page data is applied in scaled pixels, the unit
            // TextView.setTextSize(float) uses.
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for strings it cannot read.
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }
        // The page's own background image wins; the stored pref_bg_image is used only when the
        // page has none, and with neither the layout's default stays.
        if(!TextUtils.isEmpty(pageData.getBgImage())){
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        }else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    void onClickNotification() {
        // Opens the first entry of HomeActivity's shared notification list, so that list must hold
        // at least one item when the icon is tapped.
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    void onClickBack() {
        finish();
    }

    private void getPageData() {
        // The progress overlay stays visible until onPageResponse hides it, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        // Combines stored session values (token, user id, mobile, event id) with the page's type,
        // content type, tab id and button id.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        // A null response is reported as a network error.
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                // Only the sub-heading text and color are refreshed from the response; the header
                // styled in initViews is kept.
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getSubHeading())) {
                    tvSubHeading.setVisibility(View.VISIBLE);
                    tvSubHeading.setText(pageDataResponse.getPageData().getSubHeading());
                }
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getSubHeadingColor())) {
                    tvSubHeading.setTextColor(Color.parseColor(pageDataResponse.getPageData().getSubHeadingColor()));
                }
                venueList = pageDataResponse.getPageData().getListings();
                venueAdapter = new VenueAdapter(this, venueList);
                lvAddress.setAdapter(venueAdapter);
            } else if (pageDataResponse.getCode() == 208) {
                // Response code 208 calls Utils.clear instead of showing the server message; any
                // other failed status shows that message.
                Utils.clear(this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
