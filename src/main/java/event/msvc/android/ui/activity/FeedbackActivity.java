/*
 * Runs a feedback form: it receives a PageDataList under "page_data", draws the menu and layout
 * through BaseActivity helpers, and asks CommonPresenter for the page content. That reply,
 * delivered to onPageResponse, supplies the questions for QuestionsAdapter and the colours of the
 * submit button and open-feedback box. onClickSubmit sends the adapter's ratings and the free text
 * through saveFeedback and closes the screen when the server reports status true.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.QuestionRatingRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.QuestionsAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the presenter's view contract so page content is delivered to onPageResponse.
 */
public class FeedbackActivity extends BaseActivity implements CommonContractor.View {
    RecyclerView listView;
    RelativeLayout linearLayout;
    EditText etOpenFeedback;
    Button btnSubmit;

    private List<PageDataList> questionsData = new ArrayList<>();
    /**
     * Colour strings from the page response, applied with Color.parseColor only when non-empty.
     */
    private String txtColor;
    private String btnTxtColor;
    private String btnBgColor;
    private String borderColor;
    private GradientDrawable myGrad;
    private PageDataList pageData;
    private QuestionsAdapter questionsAdapter;
    private PrefsUtil prefsUtil;
    private CommonPresenter commonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // Keeps the keyboard hidden on entry so the free-text box does not open it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // When offline only a toast is shown and no request is made, so no questions are loaded.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        // Uses the menu data held statically by HomeActivity; the page's own styling and layout
        // type are applied before the content arrives.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical layout manager is set before any adapter so the questions list can lay out
        // as soon as it is filled.
        listView.setLayoutManager(llm);
    }

    private void getPageData() {
        showProgressBar(true);
        // Identifies the page by its type, content type, event tab and button, plus the user's
        // token, id, mobile and event.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public void onPageResponse(PageDataResponse pageResponse) {
        showProgressBar(false);
        if (pageResponse != null) {
            if (pageResponse.isStatus()) {
                txtColor = pageResponse.getPageData().getColor();
                btnTxtColor = pageResponse.getPageData().getExtraBtnTextcolor();
                btnBgColor = pageResponse.getPageData().getBtnBgColor();
                borderColor = pageResponse.getPageData().getBorderColor();
                // Both backgrounds must be shape drawables for these casts to succeed.
                final GradientDrawable drawable = (GradientDrawable) btnSubmit.getBackground();
                myGrad = (GradientDrawable) etOpenFeedback.getBackground();
                btnSubmit.setVisibility(View.VISIBLE);
                questionsData = pageResponse.getPageData().getListings();
                // The question container is made visible only when at least one question arrived.
                if (questionsData.size() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                questionsAdapter = new QuestionsAdapter(this, questionsData, txtColor, pageResponse.getPageData().getSelectedBtnTxtColor(), pageResponse.getPageData().getSelectedBtnBgColor(), pageData);
                listView.setAdapter(questionsAdapter);
                //btn color
                if (!TextUtils.isEmpty(btnBgColor) && !TextUtils.isEmpty(borderColor)) {
                    drawable.setStroke(3, Color.parseColor(borderColor));
                    drawable.setColor(Color.parseColor(btnBgColor));
                }

                //btnTxt color
                if (!TextUtils.isEmpty(btnTxtColor)) {
                    btnSubmit.setTextColor(Color.parseColor(btnTxtColor));
                }


                // The text colour also tints the hint and the box's border.
                if (!TextUtils.isEmpty(txtColor)) {
                    etOpenFeedback.setHintTextColor(Color.parseColor(txtColor));
                    etOpenFeedback.setTextColor(Color.parseColor(txtColor));
                    myGrad.setStroke(3, Color.parseColor(txtColor));
                }

                // A value of 0 hides the free-text box; any other value keeps it, and the hint is
                // set either way.
                if (pageResponse.getPageData().getOpenFeedback() == 0) {
                    etOpenFeedback.setVisibility(View.GONE);
                }
                etOpenFeedback.setHint(pageResponse.getPageData().getPlaceholder());
            } else {
                // 208: session token no longer valid
                if (pageResponse.getCode() == 208) {
                    Utils.clear(this, false);
                }
            }
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * At least one rated question is required before anything is sent.
     */
    void onClickSubmit() {
        if (questionsAdapter.getQuestionsRatings().size() == 0) {
            Toast.makeText(this, "Please rate at least one question", Toast.LENGTH_SHORT).show();
        } else {
            showProgressBar(true);
            // The free text is sent as typed and may be empty.
            QuestionRatingRequest questionRatingRequest = new QuestionRatingRequest(prefsUtil.getString("pref_token"),
                    prefsUtil.getInt("pref_user_id"),
                    questionsAdapter.getQuestionsRatings(),
                    etOpenFeedback.getText().toString(),
                    prefsUtil.getString("pref_mobile"),
                    prefsUtil.getInt("pref_event_id"),
                    pageData.getEventTabId());
            Webservice webservice = ApiClient.getRetrofitClient("https://events.example/api/v1/app/").create(Webservice.class);
            Call<GeneralResponse> call = webservice.saveFeedback(questionRatingRequest);
            call.enqueue(new retrofit2.Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    showProgressBar(false);
                    // An error status brings no body and is reported as a network error.
                    if (response.body() == null) {
                        Toast.makeText(FeedbackActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A true status closes the screen, and the server's message is shown as a
                    // toast whether or not it succeeded.
                    if (response.body().isStatus()) {
                        finish();
                    }
                    Toast.makeText(FeedbackActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    showProgressBar(false);
                    Toast.makeText(FeedbackActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
