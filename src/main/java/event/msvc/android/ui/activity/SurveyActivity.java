/*
 * Shows a survey page. onCreate reads the "page_data" extra, styles the header, sub-heading and
 * background, sets up a vertical list and, when online, requests the questions through
 * CommonPresenter. onPageResponse builds a SurveyAdapter from the questions, the server's colors
 * and this activity as its communicator. When the adapter hands back answers, submit posts them
 * with the stored session values through Retrofit and closes the screen on a true status. The
 * progress overlay is shown while either request is outstanding and hidden in every callback path.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.request.survey.SurveyQuestions;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.SurveyAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity rather than BaseActivity, so it styles its own toolbar, sub-heading
 * and background. The adapter calls submit with the answers.
 */
public class SurveyActivity extends AppCompatActivity implements CommonContractor.View, SurveyAdapter.surveyCommunicator {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.bg_image)
    ImageView ivBackground;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    private SurveyAdapter surveyAdapter;
    private PageDataList pageData;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;
    private List<PageDataList> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // The layout manager is set before any response arrives, so the list can lay out the
        // adapter as soon as onPageResponse attaches it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(mLayoutManager);
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_notification)
    void onClickNotification(){
        // Opens the first entry of HomeActivity.notificationData through Utils.navigate, so that
        // list must be non-empty when the icon is tapped.
        Utils.navigate(this,HomeActivity.notificationData.get(0));
    }

    @OnClick(R.id.iv_back)
    void onClickBack(){
        finish();
    }

    /**
     * Uses the same request shape as the speaker gallery: session values from PrefsUtil plus the
     * page's type, content type, tab id and button id.
     */
    private void getPageData() {
        progressBar.setVisibility(View.VISIBLE);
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

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        // Only makes the sub-heading visible and sets its size; its text is set later from the
        // response placeholder, if there is one.
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        // The toolbar appears only when headerVisible is exactly 1; otherwise it keeps its layout
        // visibility.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        // Each color is applied only when non-empty. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so non-empty values must be valid
        // color strings such as "#FF0000".
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }
        // Background priority is the page's own image, then the image stored under pref_bg_image,
        // then none; fit() scales the image to the view's size.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else {
            if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
                Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
            }
        }
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        // A null response or a false status leaves the list empty; only the progress overlay is
        // removed.
        if (pageDataResponse != null && pageDataResponse.isStatus()) {
            if (!TextUtils.isEmpty(pageDataResponse.getPageData().getPlaceholder())) {
                tvSubHeading.setVisibility(View.VISIBLE);
                tvSubHeading.setText(Html.fromHtml(pageDataResponse.getPageData().getPlaceholder()));
            }
            questionList = pageDataResponse.getPageData().getListings();
            // The adapter's colors come from the returned page data, not from the page that
            // launched this screen.
            surveyAdapter = new SurveyAdapter(this, questionList, pageDataResponse.getPageData().getColor(),
                    pageDataResponse.getPageData().getBorderColor(), pageDataResponse.getPageData().getBtnBgColor(),
                    pageDataResponse.getPageData().getExtraBtnTextcolor(), this);
            listView.setAdapter(surveyAdapter);
        }
    }

    /**
     * SurveyAdapter calls this through surveyCommunicator with the answered question list, which
     * is sent as-is inside SurveyQuestions.
     */
    @Override
    public void submit(List<PageDataList> submit) {
        progressBar.setVisibility(View.VISIBLE);
        SurveyQuestions surveyQuestions = new SurveyQuestions(
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_token"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                submit
        );
        Webservice webservice = ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class);
        Call<GeneralResponse> call = webservice.saveSurvey(surveyQuestions);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                // isSuccessful covers HTTP 200 to 299. The server's message is shown whatever its
                // status, and the screen closes only when the status is true.
                if(response.isSuccessful()){
                    Toast.makeText(SurveyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()){
                        finish();
                    }else{
                        // A false status with code 208 calls Utils.clear with false; any other
                        // code keeps the screen open so the answers can be submitted again.
                        if (response.body().getCode()==208){
                            Utils.clear(SurveyActivity.this,false);
                        }
                    }
                }else{
                    Toast.makeText(SurveyActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SurveyActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
