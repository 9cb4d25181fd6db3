/*
 * Runs a help desk chat page: the user types a question, it is posted to the server, and the
 * answer thread is reloaded into a list. onCreate reads the page descriptor from the "page_data"
 * intent extra, styles the input and send button from its colors, and loads answers when a network
 * is available. onClickSend posts the question through a Retrofit client and, on a successful
 * reply, clears the input and calls getAnswers. getAnswers goes through AnswerPresenter, whose
 * result comes back in OnAnswerResponse, which rebuilds the adapter and scrolls to the newest
 * entry.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.core.helpdesk.AnswerContractor;
import event.msvc.android.core.helpdesk.AnswerPresenter;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.QuestionRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.helpdesk.AnswerData;
import event.msvc.android.responsemodel.helpdesk.AnswerResponse;
import event.msvc.android.responsemodel.helpdesk.Chat;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.HelpDeskAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpDeskActivity extends BaseActivity implements AnswerContractor.View {

    private PrefsUtil prefsUtil;
    private AnswerPresenter answerPresenter;

    private PageDataList pageData;

    EditText etQuestion;

    RecyclerView recyclerViewChat;

    ImageView btnSubmit;

    /**
     * Answers currently shown. Each reply replaces this list rather than adding to it.
     */
    private List<AnswerData> answerData = new ArrayList<>();
    private List<Chat> chatData;
    private CommonPresenter commonPresenter;
    HelpDeskAdapter helpDeskAdapter;
    Chat chats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        answerPresenter = new AnswerPresenter(this);

        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();

        if (Utils.isNetworkAvailable(this)) {
            getAnswers();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

    }

    private void initViews() {
        // Each styling step runs only when the descriptor carries a non-empty value, so missing
        // settings keep the layout's defaults.
        if (!TextUtils.isEmpty(pageData.getPlaceholder())) {
            etQuestion.setHint(pageData.getPlaceholder());
        }
        if (!TextUtils.isEmpty(pageData.getBorderColor())) {
            // The stroke can be applied only if the button background is a GradientDrawable. The 3
            // is the stroke width in pixels.
            GradientDrawable drawable = (GradientDrawable) btnSubmit.getBackground();
            if (drawable != null) {
                // parseColor accepts strings such as "#FF8800" and throws IllegalArgumentException
                // for text it cannot parse.
                drawable.setStroke(3, Color.parseColor(pageData.getBorderColor()));
                btnSubmit.setColorFilter(Color.parseColor(pageData.getBorderColor()));
            }
        }
        if (!TextUtils.isEmpty(pageData.getSelectedBtnTextColor())) {
            etQuestion.setHintTextColor(Color.parseColor(pageData.getSelectedBtnTextColor()));
            etQuestion.setTextColor(Color.parseColor(pageData.getSelectedBtnTextColor()));
        }
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    void onClickSend() {
        // Input made only of whitespace is not sent, but the text that is sent is the untrimmed
        // original.
        if (etQuestion.getText().toString().trim().length() > 0) {
            // The request is sent asynchronously, and the callbacks below run later on the main
            // thread. The literal 1 and the trailing empty string are passed unchanged.
            ApiClient.getRetrofitClient("https://conference.example/event_2022/api/v1/app/").create(Webservice.class)
                    .askQuestion(new QuestionRequest(prefsUtil.getString("pref_token"),
                            prefsUtil.getInt("pref_user_id"),
                            etQuestion.getText().toString(),
                            1,
                            prefsUtil.getInt("pref_event_id"),
                            pageData.getPageType(), prefsUtil.getString("pref_mobile"),
                            pageData.getContentType(), pageData.getEventTabId(), "")).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Only a body whose status is true counts as sent. The box is then cleared and
                    // the thread reloaded so the new question appears.
                    if (response.body() != null && response.body().isStatus()) {
                        etQuestion.setText("");
                        getAnswers();
                    } else {
                        // On a rejected or failed post the text stays in the box for another try,
                        // and only the keyboard is hidden.
                        Utils.hideSoftKeyboard(HelpDeskActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    Utils.hideSoftKeyboard(HelpDeskActivity.this);
                }
            });
        }
    }

    private void getAnswers() {
        // Uses the same session keys as the question post, with an empty string in the button-id
        // slot.
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), "");
        answerPresenter.answerRequest(request);
    }

    @Override
    public void OnAnswerResponse(AnswerResponse answerResponse) {
        // Replies that are null or carry status false leave the current list and adapter
        // untouched.
        if (answerResponse != null && answerResponse.isStatus()) {
            if (answerData.size() > 0) {
                // This empties the list the previous adapter still holds, just before the field is
                // pointed at the new data.
                answerData.clear();
            }
            answerData = answerResponse.getAnswerData();
            helpDeskAdapter = new HelpDeskAdapter(answerData, this, pageData);
            recyclerViewChat.setAdapter(helpDeskAdapter);
            // Scrolls to the last position so the newest answer is visible; an empty thread has
            // none.
            if (helpDeskAdapter.getItemCount() > 0)
                recyclerViewChat.smoothScrollToPosition(helpDeskAdapter.getItemCount() - 1);
        }
    }
}
