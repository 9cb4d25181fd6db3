/*
 * Runs a matching quiz: the questions are listed in a fixed column while the answers sit in a
 * drag-to-reorder list, and the user reorders the answers against the questions before saving.
 * onCreate reads the PageDataList from the "page_data" extra, runs the inherited page setup and
 * asks the presenter for the page. onPageResponse takes questions, answers and ids from the first
 * listing, builds the adapter and adds the question rows. Each drop reorders the answers list in
 * place, and onSave sends the questions, the server's answer order kept in original and the user's
 * current order in one request.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.customview.TouchListView;
import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.request.quiz.MatchQuizRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Inside this class the simple name View refers to CommonContractor.View, so android.view.View is written out.
public class MatchQuizActivity extends BaseActivity implements CommonContractor.View {

    @BindView(R.id.touch_listview)
    TouchListView tlv;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Holds the question rows; it is looked up with findViewById rather than bound, and
     * onPageResponse adds one TextView per question to it.
     */
    LinearLayout linearLayout;

    private CommonPresenter commonPresenter;
    private PageDataList pageData;
    private PageData currentPageData;
    private PrefsUtil prefsUtil;
    String[] head_list = {"Answer A", "Answer B", "Answer C", "Answer D"};
    String[] que_list = {"Question 1", "Question 2", "Question 3", "Question 4"};
    private ListAdapter adapter = null;
    private ArrayList<String> array = new ArrayList<>(Arrays.asList(head_list));
    /**
     * questions and answers are replaced by the lists of the first listing in the response;
     * answers is also the list the adapter shows.
     */
    private List<String> questions = new ArrayList<>();
    private List<String> answers = new ArrayList<>();
    private List<String> userAns = new ArrayList<>();
    /**
     * Filled once per response before any drag can happen, so it keeps the server's order however
     * the answers are later moved.
     */
    private List<String> original = new ArrayList<>();

    /**
     * qqid and noOfPairs come from the first listing and are sent back unchanged in the save
     * request.
     */
    private int qqid;
    private int noOfPairs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_quiz);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();

        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }

        linearLayout = findViewById(R.id.lv_question);

        // Moves the dragged answer to the position where it was dropped.
        TouchListView.DropListener onDrop = new TouchListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Example with answers [A, B, C, D] and drop(0, 2): removing A gives [B, C, D],
                // then inserting it at index 2 gives [B, C, A, D]. Because the adapter wraps the
                // answers list itself, the new order is what getItems later returns.
                String item = adapter.getItem(from);

                adapter.remove(item);
                adapter.insert(item, to);
                adapter.notifyDataSetChanged();
                Log.i("Position", item + " / " + from + " / " + to);
            }
        };

        tlv.setDropListener(onDrop);


        tlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
            }
        });
    }

    class ListAdapter extends ArrayAdapter<String> {
        String color;

        ListAdapter(String color) {
            // The adapter is given the answers list itself, so its remove and insert change
            // answers directly; it must be created after onPageResponse assigns answers to wrap
            // the list from the response.
            super(MatchQuizActivity.this, R.layout.adapter_touch_layout, answers);
            this.color = color;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            android.view.View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.adapter_touch_layout, parent, false);
            }

            TextView label = view.findViewById(R.id.label);
            // Text is read from answers by position, which matches the adapter's items because
            // both are the same list.
            label.setText(answers.get(position));
            label.setTextColor(Color.parseColor(color));
            // A new outlined rectangle is built on every call, drawn in the same page color as the
            // label text.
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.RECTANGLE);
            border.setStroke(2, Color.parseColor(color));
            label.setBackground(border);
            return view;
        }

        public List<String> getItems() {
            return answers;
        }
    }

    private void initViews() {
        // Runs before the network request, so the inherited page setup uses only the data passed
        // in the intent.
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
    }

    private void getPageData() {
        showProgressBar(true);
        // Token, user id, mobile and event id come from stored preferences and the rest from the
        // page that opened this screen; the progress bar turned on above is turned off at the
        // start of onPageResponse.
        PageDataRequest request = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());

        commonPresenter.pageRequest(request);
    }

    @Override
    public void onPageResponse(PageDataResponse response) {
        showProgressBar(false);
        // A null or false-status response only hides the progress bar. With an empty listings list
        // no adapter is built and the save button keeps its layout visibility, and the loop below
        // adds nothing because questions is still empty.
        if (response != null && response.isStatus()) {
            currentPageData = response.getPageData();
            if (response.getPageData().getListings().size() > 0) {
                btnSave.setVisibility(android.view.View.VISIBLE);
                questions = response.getPageData().getListings().get(0).getTxtQuestion();
                answers = response.getPageData().getListings().get(0).getAnswer();
                for (String str : answers) {
                    original.add(str);
                }
                qqid = response.getPageData().getListings().get(0).getQqid();
                noOfPairs = response.getPageData().getListings().get(0).getNoOfPair();

                adapter = new ListAdapter(response.getPageData().getSelectedBtnTxtColor());
                tlv.setAdapter(adapter);
            }

            // One row per question, in the page's selected-button text color, padded 30 by 55
            // pixels, with a right-arrow icon at its end.
            for (int i = 0; i < questions.size(); i++) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(questions.get(i));
                textView.setTextColor(Color.parseColor(response.getPageData().getSelectedBtnTxtColor()));
                textView.setPadding(30, 55, 30, 55);

                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                linearLayout.addView(textView);
            }
        }
    }

    @OnClick(R.id.btn_save)
    void onSave() {
        if (Utils.isNetworkAvailable(this)) {
            // getItems returns answers, so userAns holds the order left by all drops.
            userAns = adapter.getItems();
            MatchQuizRequest request = new MatchQuizRequest(prefsUtil.getString("pref_token"), prefsUtil.getInt("pref_user_id"),
                    prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(),
                    qqid, noOfPairs, questions, original, userAns);
            // The button stays unclickable while the request is in flight and is restored in both
            // callbacks, so a second save cannot start before the first ends.
            btnSave.setText("Saving...");
            btnSave.setClickable(false);
            String baseURL = "https://event-backend.example/api/v1/app/";
            Webservice webservice = ApiClient.getRetrofitClient(baseURL)
                    .create(Webservice.class);

            Call<GeneralResponse> call = webservice.saveMatchQuiz(request);

            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    btnSave.setText("Save");
                    btnSave.setClickable(true);
                    if (response.isSuccessful()) {
                        Toast.makeText(MatchQuizActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        // The server's message is shown for any successful HTTP response, but the
                        // screen closes only when status is true.
                        if (response.body().isStatus()) {
                            finish();
                        }
                    } else {
                        Toast.makeText(MatchQuizActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    btnSave.setText("Save");
                    btnSave.setClickable(true);
                    Toast.makeText(MatchQuizActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked only when the page's getAgendaDateVisible() is 1 and answers is not
        // empty; otherwise normal back handling runs.
        if (currentPageData != null && currentPageData.getAgendaDateVisible() == 1) {
            if (answers.size() > 0) {
                Toast.makeText(this, "Please complete quiz", Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
