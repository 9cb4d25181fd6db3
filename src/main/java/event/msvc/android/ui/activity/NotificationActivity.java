/*
 * Lists notifications for an event page inside BaseActivity's frame and loads them from the server
 * one page at a time. onCreate reads the "page_data" extra, sets up the frame, requests page 0
 * through CommonPresenter when the network is available, and installs the row click handler.
 * Results come back in onPageResponse. The first non-empty page sets listings and creates the
 * adapter. When the adapter calls fetchMoreNoti, the page counter advances and the next batch is
 * added to listings. Tapping a row opens the details screen for notification type 2 and otherwise
 * hands the row to Utils.navigate.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.NotificationsAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

public class NotificationActivity extends BaseActivity implements CommonContractor.View,
        NotificationsAdapter.Communicator {

    private PageDataList pageData;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    private NotificationsAdapter notificationsAdapter;
    /**
     * Set from the first non-empty page and passed to the adapter. Later pages are added to this
     * list before notifyDataSetChanged is called.
     */
    private List<PageDataList> listings;

    /**
     * Zero-based page index sent with each request. It starts at 0 for the first batch, and
     * fetchMoreNoti increments it before each further request.
     */
    private int page = 0;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.tv_error)
    TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        Log.i("PAA",""+pageData.getEventTabId());
        initViews();

        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        }else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

        // Type 2 rows open NotificationDetailsActivity, and every other type goes to
        // Utils.navigate with the tapped row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (listings.get(position).getNotificationType()==2) {
                    Intent i = new Intent(NotificationActivity.this, NotificationDetailsActivity.class);
                    // The details screen gets both the tapped item and the originating page as
                    // "pData".
                    i.putExtra("page_data", listings.get(position));
                    i.putExtra("pData", pageData);
                    startActivity(i);
                }
                else{
                    Utils.navigate(NotificationActivity.this,listings.get(position));
                }
            }
        });
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    @OnClick(R.id.iv_back)
    void onClickBack()
    {
        finish();
    }

    private void getPageData() {
        showProgressBar(true);
        // This overload also carries the page index, followed by the button id and a trailing 0.
        // The index selects which batch the server returns.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                page,
                pageData.getBtnId(),
                0);
        commonPresenter.pageRequest(pageDataRequest);
    }

    private void initViews() {

        // Frame setup must run before the list loads, with the same steps MyProfileActivity uses:
        // menu from HomeActivity's static menuData, then initData, then the layout type.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        // The progress bar is hidden before the result is checked, so it clears on every outcome,
        // including a null response.
        showProgressBar(false);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                String dateColor, txtColor;

                txtColor = pageDataResponse.getPageData().getSubHeadingColor();
                dateColor = pageDataResponse.getPageData().getColor();
                if(!TextUtils.isEmpty(txtColor)){

                }

                // A later page adds its rows below those shown. On the first page an empty
                // listing shows a fixed message instead of an adapter.
                if (page > 0) {
                    listings.addAll(pageDataResponse.getPageData().getListings());
                    notificationsAdapter.notifyDataSetChanged();
                } else if (pageDataResponse.getPageData().getListings().size() > 0) {

                    if(!TextUtils.isEmpty(pageDataResponse.getPageData().getBorderColor())){
                        // Draws a 2-pixel divider in the page's border colour. Without one, the
                        // ListView keeps its default divider.
                        listView.setDivider(new ColorDrawable(Color.parseColor(pageDataResponse.getPageData().getBorderColor())));
                        listView.setDividerHeight(2);
                    }

                    // The adapter gets this activity as its Communicator, so it can call
                    // fetchMoreNoti. The first page sets listings and the adapter.
                    listings = pageDataResponse.getPageData().getListings();
                    // The page-level getOpenFeedback flag and the originating pageData are passed
                    // to the adapter along with the rows.
                    notificationsAdapter = new NotificationsAdapter(this, listings, this,
                            pageDataResponse.getPageData().getOpenFeedback(), pageData);
                    listView.setAdapter(notificationsAdapter);
                } else {
                    // Only an empty first page reaches this branch. An empty later page adds
                    // nothing and just refreshes the adapter.
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("Notification not available");
                }
            } else {
                // Code 208 hands over to Utils.clear with false.
                if (pageDataResponse.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    // Only the text changes here, and tvError's visibility is left as it was.
                    tvError.setText(pageDataResponse.getMessage());
                }
            }
        } else {
            // A null response gets the generic network-error toast.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void fetchMoreNoti() {
        // Asks for the next page, whose rows are added to the list.
        page++;
        getPageData();
    }


}
