/*
 * Lists the speakers of one event page in a grid. onCreate binds the views and applies the page
 * chrome from the "page_data" extra. When a network is available, it then asks CommonPresenter for
 * the page's content. onPageResponse fills the grid through SpeakerGalleryAdapter and keeps the
 * listings. Tapping a clickable listing opens SpeakerDetailsActivity with that speaker, the page
 * and its header and background styling.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import event.msvc.android.ui.adapter.SpeakerGalleryAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

public class SpeakerGalleryActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.grid_view)
    GridView gvSpeaker;
    private PageDataList pageData;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    /**
     * Null until a successful response arrives; the click listener reads it by grid position.
     */
    private List<PageDataList> speakerDataList;
    private SpeakerGalleryAdapter speakerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_gallery);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();

        // When offline, only a toast is shown and no request is made, so the grid stays without an
        // adapter.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

        gvSpeaker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items exist only once the adapter is built from speakerDataList, so
                // position indexes that same list. Listings whose isClick is not 1 ignore the tap.
                if (speakerDataList.get(position).getIsClick()==1){
                    Intent intent = new Intent(SpeakerGalleryActivity.this,SpeakerDetailsActivity.class);
                    intent.putExtra("speaker",speakerDataList.get(position));
                    // The header color is sent under both "color" and "headerColor", and the
                    // header background color under both "bgColor" and "headerBgColor", matching
                    // the keys SpeakerDetailsActivity reads.
                    intent.putExtra("color",pageData.getHeaderColor());
                    intent.putExtra("bgColor",pageData.getHeaderBgColor());
                    intent.putExtra("bgImage",pageData.getBgImage());
                    intent.putExtra("page_data",pageData);
                    intent.putExtra("headerColor",pageData.getHeaderColor());
                    intent.putExtra("headerBgColor",pageData.getHeaderBgColor());
                    startActivity(intent);
                }
            }
        });

    }


    private void initViews(){
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    /**
     * Combines the stored session values (token, user id, mobile, event id) with the page's type,
     * content type, tab id and button id. The progress bar stays shown until onPageResponse.
     */
    private void getPageData() {
        showProgressBar(true);
        PageDataRequest pageDataRequest = new PageDataRequest(
                prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId()
        );
        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        // Hidden first so it clears on every response, including null or failed ones; those
        // otherwise leave the grid unchanged.
        showProgressBar(false);
        if (pageDataResponse !=null && pageDataResponse.isStatus()){
            speakerDataList = pageDataResponse.getPageData().getListings();
            // The adapter receives both the page that opened this screen and the page data the
            // server returned.
            speakerAdapter = new SpeakerGalleryAdapter(this,speakerDataList,pageData,pageDataResponse.getPageData());
            gvSpeaker.setAdapter(speakerAdapter);
        }
    }
}
