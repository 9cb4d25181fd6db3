/*
 * Shows one page described by the PageDataList passed in the "page_data" extra. onCreate builds
 * the views from that object and, when online, asks CommonPresenter for the page's data.
 * onPageResponse then loads the returned image into ivLight. A tap on the background, wired by
 * LampLighting_ViewBinding, makes ivLight visible, so the image can be fetched before it is shown.
 * The session values in the request come from PrefsUtil keys that the password login screen saves.
 */
package event.msvc.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class LampLighting extends BaseActivity implements CommonContractor.View {

    /**
     * Package-private so LampLighting_ViewBinding can assign them. ivBackground is also the click
     * target that calls onClickBg.
     */
    ImageView ivBackground;
    ImageView ivLight;

    private CommonPresenter commonPresenter;

    private PrefsUtil prefsUtil;
    private PageDataList pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_lighting);

        // Must follow setContentView, since the binding looks up bg_image and iv_light in the
        // inflated layout.
        ButterKnife.bind(this);

        prefsUtil = new PrefsUtil(this);

        commonPresenter = new CommonPresenter(this);

        // Cast without a check, so the caller must supply a PageDataList under "page_data".
        // initViews reads it straight away.
        pageData = (PageDataList) this.getIntent().getSerializableExtra("page_data");

        initViews();

        // When offline, no request is made and the light image is never loaded; the toast is the
        // only feedback.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

    }

    private void getPageData(){
        showProgressBar(true);
        // Combines stored session values (token, user id, mobile, event id) with the page's own
        // type, content type, tab id and button id.
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(request);
    }

    /**
     * Only reveals ivLight, which onPageResponse may already have filled or may still be loading
     * into.
     */
    void onClickBg(){
        ivLight.setVisibility(View.VISIBLE);
    }

    private void initViews(){

        // show menu data
        showMenuData(HomeActivity.menuData);

        // init Data
        initData(pageData);

        // init layout
        showLayout(pageData.getLayoutType());

        // set bg image
        if (!TextUtils.isEmpty(pageData.getBgImage())){
            // The page's own background image wins, and the stored pref_bg_image is the fallback.
            // With neither set, the view keeps whatever the layout gives it.
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))){
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }

    }

    // ----------------------Interface Methods------------------------------------
    @Override
    public void onPageResponse(PageDataResponse response) {
        showProgressBar(false);
        // A null response counts as a network failure. A false status with any code other than 208
        // is ignored.
        if (response != null){
            if (response.isStatus()){
                // set image
                if (!TextUtils.isEmpty(response.getPageData().getSiImage())){
                    Picasso.with(this).load(response.getPageData().getSiImage()).fit().into(ivLight);
                }
            }else {
                // Code 208 is passed to Utils.clear with false, and no toast is shown.
                if (response.getCode() == 208){
                    Utils.clear(this,false);
                }
            }
        }else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
