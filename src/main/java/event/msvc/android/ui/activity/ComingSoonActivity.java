/*
 * Shows a placeholder page whose text comes from the server. onCreate binds the views, reads the
 * "page_data" extra and passes it to BaseActivity's setup helpers, then sends a single page
 * request when the network is up. The reply's message and colour fill the coming-soon text, while
 * a failed reply calls Utils.clear or shows the server message.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class ComingSoonActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.tv_coming_soon)
    TextView tvComingSoon;
    @BindView(R.id.bg_image)
    ImageView iv_background;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    private PageDataList pageData;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;

    /**
     * Opens the first entry of HomeActivity's static notification list, the same as on the
     * check-in page.
     */
    @OnClick(R.id.iv_notification)
    void onClickNotification() {
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);

        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);
        prefsUtil = new PrefsUtil(this);
        // Required: initViews reads from it without a null check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
    }

    private void initViews() {
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());

        // Offline, a toast is shown and no request is sent, so the coming-soon text keeps its
        // layout default.
        if (Utils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // A seven-argument request: unlike the clock and check-in pages, it sends no button
            // id.
            PageDataRequest dataRequest = new PageDataRequest(
                    prefsUtil.getString("pref_token"),
                    pageData.getPageType(),
                    pageData.getContentType(),
                    prefsUtil.getInt("pref_user_id"),
                    prefsUtil.getString("pref_mobile"),
                    prefsUtil.getInt("pref_event_id"),
                    pageData.getEventTabId()
            );
            commonPresenter.pageRequest(dataRequest);
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageResponse(PageDataResponse response) {
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.isStatus()) {
                // Message and colour are read from the reply itself rather than from its page
                // data, and the colour is parsed without an emptiness check.
                tvComingSoon.setText(response.getMessage());
                tvComingSoon.setTextColor(Color.parseColor(response.getColor()));
            } else {
                // A false status with code 208 calls Utils.clear(this, false); any other failure
                // code shows the server message.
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
