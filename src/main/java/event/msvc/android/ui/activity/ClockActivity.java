/*
 * Shows world clocks for a page in a GridView. onCreate reads the "page_data" extra, lets
 * BaseActivity's helpers set up the menu and layout, and sends one page request. The reply
 * supplies the clock list, the item and border colours, and a grid count that decides whether
 * ClockAdapter draws in "grid" or "list" mode. A failed reply either calls Utils.clear or shows
 * the server message.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.WorldClock;
import event.msvc.android.ui.adapter.ClockAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

/**
 * Implementing the contract view makes the presenter deliver the page reply to onPageResponse.
 */
public class ClockActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.grid_view)
    GridView gridView;
    private PageDataList pageData;
    private CommonPresenter commonPresenter;
    private List<WorldClock> worldClocks;
    private ClockAdapter adapter;
    private PrefsUtil prefsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);

        ButterKnife.bind(this);

        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // Required: initViews and getPageData both read from it without a null check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        initViews();

        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        // The menu comes from the list held statically by HomeActivity, not from this page's
        // reply.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    private void getPageData() {
        showProgressBar(true);
        PageDataRequest dataRequest = new PageDataRequest(
                prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId()
        );
        // Sent once per onCreate; onPageResponse hides the progress view whatever the outcome.
        commonPresenter.pageRequest(dataRequest);
    }
    @Override
    public void onPageResponse(PageDataResponse response) {
        showProgressBar(false);
        if (response != null) {
            if (response.isStatus()) {
                worldClocks = response.getPageData().getWorldClocks();
                String itemColor = response.getPageData().getColor();



                // Example: a grid count of 3 uses "grid" mode and keeps the column count the
                // layout sets. A count of 1 or 0 forces a single column with 10 pixels of vertical
                // spacing and uses "list" mode.
                if(response.getPageData().getGridCount() >1){
                    adapter = new ClockAdapter(this,worldClocks,itemColor,response.getPageData().getBorderColor(),pageData,"grid",response.getPageData());
                    gridView.setAdapter(adapter);
                }else{
                    gridView.setNumColumns(1);
                    gridView.setVerticalSpacing(10);
                    adapter = new ClockAdapter(this,worldClocks,itemColor,response.getPageData().getBorderColor(),pageData,"list",response.getPageData());
                    gridView.setAdapter(adapter);
                }

            } else {
                // A false status with code 208 calls Utils.clear(this, false) instead of showing
                // the message.
                if (response.getCode() == 208) {
                    Utils.clear(this, false);
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null reply is reported as a network error.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
