/*
 * Runs a quiz page. It loads the questions for the page passed in the intent, shows them one at a
 * time as a choice list or a text box, and posts each answer before moving on. onCreate binds the
 * views, styles them from the page's colours and starts the question request; the reply fills
 * questionsDataList and calls attemptQuiz for question qNo. Next calls saveAnswer, which sends the
 * current answer and, on a status-true reply, advances qNo and either shows the next question or
 * finishes after the last. attemptQuiz resets the shared per-question state: selectedIndex, answer
 * and type.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.QuizAnswerRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.feedback.QuestionsData;
import event.msvc.android.responsemodel.feedback.QuestionsResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.OptionData;
import event.msvc.android.ui.adapter.ContextOptionAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContextActivity extends BaseActivity {
    /**
     * The current question's type string; saveAnswer reads it to decide where the answer comes
     * from.
     */
    private String type;
    /**
     * For "mcq" this is the option id picked in the list; for other types saveAnswer replaces it
     * with the trimmed text from etAnswer.
     */
    private String answer;
    /**
     * Zero-based index into questionsDataList of the question on screen; the quiz ends when it
     * reaches the list size.
     */
    private int qNo = 0;
    /**
     * -1 means no option has been picked for the current question.
     */
    private int selectedIndex = -1;
    private List<QuestionsData> questionsDataList = new ArrayList<>();
    private List<OptionData> optionData = new ArrayList<>();
    private PrefsUtil prefsUtil;
    private PageDataList pageData;
    private ContextOptionAdapter adapter;

    /**
     * Package-private so that ContextActivity_ViewBinding in the same package can assign them;
     * they are null until ButterKnife.bind runs.
     */
    TextView tvQuestion;
    EditText etAnswer;
    ListView lvOptions;
    Button btnNext;
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding searches the window for these ids.
        setContentView(R.layout.activity_context);

        ButterKnife.bind(this);

        prefsUtil = new PrefsUtil(this);
        // Read before initViews, which styles the views from this page's data.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        initViews();

        // Without a connection no request is made, and only a toast tells the user.
        if (Utils.isNetworkAvailable(this)) {
            getQuizQuestions();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

        // Tapping a row stores that option's id as the answer and marks it as the adapter's
        // selected row; notifyDataSetChanged redraws the list so the highlight moves.
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            answer = optionData.get(position).getOptionId();
            if (selectedIndex > 0)
                adapter.removePreSelected();

            selectedIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Validation is left to saveAnswer, which rejects an empty answer before any request is sent.
     */
    void onClickNext() {
        saveAnswer();
    }

    void onClickNotification() {
        // Opens the first entry of HomeActivity.notificationData, so that list must hold at least
        // one entry or get(0) throws.
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    void onClickBack() {
        finish();
    }

    private void initViews() {
        showMenuData(HomeActivity.menuData);
        initData(pageData);

        showLayout(pageData.getLayoutType());

        // The button and the question use different weights of the app font, both supplied by
        // Utils.getFont.
        btnNext.setTypeface(Utils.getFont(this, "medium"));
        tvQuestion.setTypeface(Utils.getFont(this, "regular"));

        // The cast throws unless btnNext's background is a GradientDrawable. mutate() keeps the
        // colours below on this button, not on every view sharing the drawable.
        GradientDrawable drawable = (GradientDrawable) btnNext.getBackground().mutate();

        // Color.parseColor throws on text it cannot parse. isEmpty only skips null or empty
        // values. The fill goes on the same drawable as the stroke, so both show.
        if (!TextUtils.isEmpty(pageData.getBtnBgColor()))
            drawable.setColor(Color.parseColor(pageData.getBtnBgColor()));
        if (!TextUtils.isEmpty(pageData.getBorderColor())) {
            // The stroke width of 3 is in pixels, and the same border colour is also used for the
            // button text.
            drawable.setStroke(3, Color.parseColor(pageData.getBorderColor()));
            btnNext.setTextColor(Color.parseColor(pageData.getBorderColor()));
        }

        if (!TextUtils.isEmpty(pageData.getColor()))
            tvQuestion.setTextColor(Color.parseColor(pageData.getColor()));

        if (!TextUtils.isEmpty(pageData.getHeaderBgColor()))
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
    }

    /**
     * Shows the progress overlay, then requests this page's questions using the stored token, user
     * id, mobile and event id plus the page type, content type, tab id and button id. Retrofit
     * delivers the callbacks on the main thread, so they can change views directly.
     */
    private void getQuizQuestions() {
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class).
                getQuizQuestions(new PageDataRequest(prefsUtil.getString("pref_token"),
                        pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                        prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"),
                        pageData.getEventTabId(), pageData.getBtnId())).enqueue(new Callback<QuestionsResponse>() {
            @Override
            public void onResponse(Call<QuestionsResponse> call, Response<QuestionsResponse> response) {
                // The overlay is hidden first in both callbacks, so every outcome leaves it gone.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().isStatus() && !response.body().getQuestionsDataList().isEmpty()) {
                        // The question and button become visible only after a successful reply
                        // with status true and at least one question.
                        tvQuestion.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        questionsDataList = response.body().getQuestionsDataList();
                        attemptQuiz();

                    } else {
                        // A false status or an empty list shows the server's message and leaves
                        // the page without a question.
                        Toast.makeText(ContextActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply gets a generic network message and no question.
                    Toast.makeText(ContextActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuestionsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ContextActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void attemptQuiz() {
        // The adapter built below receives this -1, so no row starts highlighted.
        selectedIndex = -1;
        // an option picked for the previous question must not carry over
        answer = null;

        // A questionView value of 0 hides the question text, while its options or text box still
        // show.
        if (questionsDataList.get(qNo).getQuestionView() == 0)
            tvQuestion.setVisibility(View.GONE);
        else
            tvQuestion.setVisibility(View.VISIBLE);

        // Example: with 3 questions, qNo 2 gives 3 == 2 + 1, so the last question's button reads
        // Submit and the earlier ones read Next.
        if (questionsDataList.size() == qNo + 1)
            btnNext.setText("Submit");
        else
            btnNext.setText("Next");

        tvQuestion.setText(questionsDataList.get(qNo).getQuestion());
        optionData = new ArrayList<>();
        optionData = questionsDataList.get(qNo).getOptionData();

        // Both inputs are hidden and the text is cleared first, so the switch shows only the input
        // this question's type needs; any other type leaves both hidden.
        lvOptions.setVisibility(View.GONE);
        etAnswer.setVisibility(View.GONE);
        etAnswer.setText("");
        type = questionsDataList.get(qNo).getQuestionType();
        Log.i("TYP", "" + type);

        switch (type) {
            case "mcq":
                lvOptions.setVisibility(View.VISIBLE);
                // A new adapter for each question ties the list to this question's options and the
                // reset selection.
                adapter = new ContextOptionAdapter(this, optionData, pageData, selectedIndex);
                lvOptions.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;

            case "text":
                etAnswer.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void saveAnswer() {
        // For mcq this keeps the option id from the list; otherwise it uses the trimmed text, so "
        // " becomes "". A null or empty answer gets the prompt toast and sends nothing.
        answer = type.equalsIgnoreCase("mcq") ? answer : etAnswer.getText().toString().trim();
        if (!TextUtils.isEmpty(answer)) {
            progressBar.setVisibility(View.VISIBLE);

            // The request pairs the answer with the current question's qqId, so qNo must not
            // change until the reply arrives.
            QuizAnswerRequest request = new QuizAnswerRequest(prefsUtil.getString("pref_token"),
                    prefsUtil.getInt("pref_user_id"), answer, questionsDataList.get(qNo).getQqId(),
                    prefsUtil.getInt("pref_event_id"), type, prefsUtil.getString("pref_mobile"),
                    pageData.getEventTabId());

            ApiClient.getRetrofitClient("https://conference.example/api/v1/app/").create(Webservice.class).saveAnswer(request)
                    .enqueue(new Callback<GeneralResponse>() {
                        @Override
                        public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                if (response.body().isStatus()) {
                                    // qNo advances only on a status-true reply. Example: with 3
                                    // questions, saving the third moves qNo from 2 to 3, which
                                    // equals the size, so the server's message shows and the
                                    // activity closes.
                                    qNo++;
                                    if (qNo == questionsDataList.size()) {
                                        Toast.makeText(ContextActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else
                                        attemptQuiz();
                                } else {
                                    // With a false status the same question stays on screen, so
                                    // the user can change the answer and submit again.
                                    Toast.makeText(ContextActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            // A failed call also leaves qNo unchanged, so pressing Next again
                            // resends the same question's answer.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ContextActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else
            Toast.makeText(ContextActivity.this, "Please answer the question", Toast.LENGTH_SHORT).show();
    }
}
