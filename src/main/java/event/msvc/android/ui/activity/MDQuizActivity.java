/*
 * Shows a quiz one question at a time. The screen is styled from the PageDataList passed in the
 * intent under "page_data", the questions are fetched from the backend with the user's stored
 * token and ids, and the Next button steps through them until the last, where a tap closes the
 * activity. qNo and questionsDataList are the shared state: getQuizQuestions fills the list while
 * qNo is still 0, attemptQuiz renders whatever qNo points at, and onClickNext advances it.
 * initViews reads pageData, so the intent extra must be read before it runs.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.feedback.QuestionsData;
import event.msvc.android.responsemodel.feedback.QuestionsResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.OptionData;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDQuizActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.bg_image)
    ImageView ivBackground;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;

    /**
     * Index into questionsDataList of the question on screen; it starts at 0 and only onClickNext
     * changes it, always by one.
     */
    private int qNo = 0;

    private PageDataList pageData;

    private PrefsUtil prefsUtil;
    private List<QuestionsData> questionsDataList = new ArrayList<>();
    private List<OptionData> optionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdquiz);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNext();
            }
        });
        // Without a network the questions are never requested, so the question text and Next
        // button keep whatever visibility the layout gives them.
        if (Utils.isNetworkAvailable(this)) {
            getQuizQuestions();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the next question; on the last one the button reads "Submit" and closes the screen.
     */
    void onClickNext() {
        // With 3 questions, taps move qNo from 0 to 1 and from 1 to 2; at qNo 2 the test 2 + 1 < 3
        // is false, so the tap calls finish.
        if (qNo + 1 < questionsDataList.size()) {
            qNo++;
            attemptQuiz();
        } else {
            finish();
        }
    }

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        btnNext.setTypeface(Utils.getFont(this, "medium"));
        tvQuestion.setTypeface(Utils.getFont(this, "regular"));

        // The cast requires the button's background to be a GradientDrawable. Recoloring it
        // changes the button fill, and the stroke below draws a 3-pixel border in the same color
        // that is used for the label.
        GradientDrawable drawable = (GradientDrawable) btnNext.getBackground();

        // Each color below is applied only when the page supplies one; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(pageData.getBtnBgColor()))
            drawable.setColor(Color.parseColor(pageData.getBtnBgColor()));

        if (!TextUtils.isEmpty(pageData.getBorderColor())) {
            drawable.setStroke(3, Color.parseColor(pageData.getBorderColor()));
            btnNext.setTextColor(Color.parseColor(pageData.getBorderColor()));
        }

        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }

        // Only the value 1 shows the toolbar; any other value leaves it as the layout sets it.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }

        if (!TextUtils.isEmpty(pageData.getColor())) {
            tvQuestion.setTextColor(Color.parseColor(pageData.getColor()));
        }

        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }

        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }

        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }

        // The page's own background image wins and the stored pref_bg_image is the fallback; with
        // neither, the ImageView is left unchanged.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    private void getQuizQuestions() {
        // Hidden again in both callbacks, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        String baseURL = "https://event-backend.example/api/v1/app/";
        Webservice webservice = ApiClient.getRetrofitClient(baseURL)
                .create(Webservice.class);

        // Token, user id, mobile and event id come from stored preferences; page type, content
        // type, tab id and button id come from the page that opened this screen.
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());

        Call<QuestionsResponse> call = webservice.getQuizQuestions(request);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<QuestionsResponse>() {
            @Override
            public void onResponse(Call<QuestionsResponse> call, Response<QuestionsResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry status false; the server's
                    // message is then shown and the list is left as it was.
                    if (response.body().isStatus()) {
                        tvQuestion.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        // qNo is still 0 here, so the first question is shown.
                        questionsDataList = response.body().getQuestionsDataList();
                        attemptQuiz();
                    } else {
                        Toast.makeText(MDQuizActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MDQuizActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuestionsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MDQuizActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void attemptQuiz() {
        // A question whose getQuestionView() is 0 has its text hidden, but the button is still
        // relabeled and the options are still swapped in.
        if (questionsDataList.get(qNo).getQuestionView() == 0) {
            tvQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
        }

        // Only the last question labels the button Submit, which is the case where onClickNext
        // finishes instead of advancing.
        if (questionsDataList.size() == qNo + 1) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }

        tvQuestion.setText(questionsDataList.get(qNo).getQuestion());

        // optionData is replaced with the options of the current question each time a question is
        // shown.
        optionData = new ArrayList<>();
        optionData = questionsDataList.get(qNo).getOptionData();

    }
}
