/*
 * Shows one exhibitor page. The screen is styled from the PageDataList passed in the "page_data"
 * intent extra, and then, when a network is available, a page request goes to CommonPresenter,
 * which reports back through onPageResponse. A successful reply supplies the listings that
 * ExhibitorAdapter shows in the ListView, so the list stays empty until that reply arrives.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.ExhibitorAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorActivity extends AppCompatActivity implements CommonContractor.View {

    @BindView(R.id.bg_image)
    ImageView ivBackground;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_exhibitor)
    ListView lvExhibitor;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;

    private PrefsUtil prefsUtil;
    private PageDataList pageData;
    private CommonPresenter commonPresenter;
    private List<PageDataList> exhibitorList = new ArrayList<>();
    private ExhibitorAdapter exhibitorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor);
        // Binding has to come before initViews and getPageData, because both touch the bound
        // views, which are null until this call.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // The extra must be present, since initViews and getPageData read pageData without a null
        // check.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(ExhibitorActivity.this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(ExhibitorActivity.this, "bold"));

        // Each style is applied only when the page supplies a value. A null or empty string leaves
        // the layout's default in place.
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        // Only the value 1 shows the toolbar. Any other value keeps whatever visibility the layout
        // declares.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so these
        // color fields must hold color strings such as "#RRGGBB" or a named color.
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
            ivBack.setColorFilter(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        // The page's own background image wins. The image stored under "pref_bg_image" is the
        // fallback, and with neither, the view keeps its layout content.
        if (!TextUtils.isEmpty(pageData.getBgImage())){
            Picasso.with(ExhibitorActivity.this).load(pageData.getBgImage()).fit().into(ivBackground);
        }else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))){
            Picasso.with(ExhibitorActivity.this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    private void getPageData() {
        // The progress overlay stays visible until onPageResponse hides it, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        // The request combines stored session values (token, user id, mobile, event id) with the
        // page's identifiers from the intent extra, including its button id.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());

        commonPresenter.pageRequest(pageDataRequest);
    }

    /**
     * The progress overlay is hidden first on every path. A reply with status true replaces the
     * list and installs a new adapter over it. Code 208 hands the activity to Utils.clear, any
     * other failure shows the server's message, and a null reply shows a generic network error.
     */
    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {
                exhibitorList = pageDataResponse.getPageData().getListings();
                exhibitorAdapter = new ExhibitorAdapter(this, exhibitorList, pageData);
                lvExhibitor.setAdapter(exhibitorAdapter);
            }else if (pageDataResponse.getCode() == 208) {
                Utils.clear(ExhibitorActivity.this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
