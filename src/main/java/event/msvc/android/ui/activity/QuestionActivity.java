/*
 * Shows a screen where the user types a question, optionally picks a category, and submits it.
 * onCreate reads the PageDataList passed under "page_data" and styles the views from it. When the
 * network is up, it asks CommonPresenter for page styling and QuestionPresenter for the category
 * list, and the replies come back through onPageResponse and onCategoryResponse. The category
 * list, the chosen index and the chosen role id live in fields shared by the dialog, the submit
 * check and the request builder.
 */
package event.msvc.android.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.core.question.QuestionContractor;
import event.msvc.android.core.question.QuestionPresenter;
import event.msvc.android.request.QuestionRequest;
import event.msvc.android.request.TokenRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.category.CategoryData;
import event.msvc.android.responsemodel.category.UserCategoryResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.PlainAdapter;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends AppCompatActivity implements QuestionContractor.View, CommonContractor.View {

    /**
     * Left package-private so QuestionActivity_ViewBinding, in the same package, can assign them;
     * they stay null until ButterKnife.bind runs in onCreate.
     */
    RelativeLayout rlCommon;
    TextView tvToolbar;
    LinearLayout toolbar;
    TextView tvSubHeading;
    ImageView ivBackground;
    TextView tvDescription;
    TextView tvCategory;
    EditText etCategory;
    EditText etQuestion;
    Button btnSubmit;
    RelativeLayout progressBar;

    private QuestionPresenter questionPresenter;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    private PageDataList pageData;
    /**
     * Set to 1 only for the "question_category" page type, which makes a category choice
     * mandatory; otherwise it stays 0.
     */
    private int isCategory;
    /**
     * Starts empty and is replaced by the server list on a successful category reply; the dialog
     * adapter and its click handler both index into it.
     */
    private List<CategoryData> categoryDataList = new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Index into categoryDataList of the chosen category; -1 means none is chosen yet, which
     * blocks submission on category pages.
     */
    private int position = -1;
    /**
     * Role id of the chosen category, sent with the question; it is null until a category is
     * picked.
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Assigns the view fields and click handlers through QuestionActivity_ViewBinding, so it
        // must follow setContentView and come before initViews touches any view.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        questionPresenter = new QuestionPresenter(this);
        commonPresenter = new CommonPresenter(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // Without a network both requests are skipped, so the category list stays empty and the
        // server styling is never applied.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
            getQuestionData();
        } else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
        // isCategory is set after the requests are sent; it is read only later, in submitQuestion.
        if (pageData.getPageType().equalsIgnoreCase("question_category")) {
            tvCategory.setVisibility(View.VISIBLE);
            etCategory.setVisibility(View.VISIBLE);
            isCategory = 1;
        }
    }

    void onClickCategory() {
        showCategoryDialog();
    }

    void onClickSubmit() {
        submitQuestion();
    }

    void onClickNotification() {
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    void onClickBack() {
        finish();
    }

    private void submitQuestion() {
        String question = etQuestion.getText().toString().trim();
        // Passes when a category was chosen or none is needed. For example, isCategory 0 with
        // position -1 passes and sends a null category, while isCategory 1 with position -1 asks
        // for a category.
        if (position >= 0 || isCategory != 1) {
            if (!TextUtils.isEmpty(question)) {
                progressBar.setVisibility(View.VISIBLE);
                // Emptiness is tested on the trimmed text, but the request carries the untrimmed
                // text, so "  hi " is sent with its spaces.
                QuestionRequest questionRequest = new QuestionRequest(prefsUtil.getString("pref_token"),
                        prefsUtil.getInt("pref_user_id"), etQuestion.getText().toString(), 0,
                        prefsUtil.getInt("pref_event_id"), pageData.getPageType(), prefsUtil.getString("pref_mobile"),
                        pageData.getContentType(), pageData.getEventTabId(), category);
                questionPresenter.questionSubmitRequest(questionRequest);
            } else {
                Toast.makeText(this, "Please enter question", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please select category", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the category list for this event tab; onCategoryResponse fills categoryDataList and
     * hides the overlay.
     */
    private void getQuestionData() {
        progressBar.setVisibility(View.VISIBLE);
        TokenRequest tokenRequest = new TokenRequest(prefsUtil.getString("pref_token"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"));
        questionPresenter.categoryRequest(tokenRequest);
    }

    /**
     * Requests the server-side styling for this page; onPageResponse applies it and hides the
     * overlay.
     */
    private void getPageData() {
        progressBar.setVisibility(View.VISIBLE);
        PageDataRequest pageRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(), pageData.getContentType(), prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(), pageData.getBtnId());
        commonPresenter.pageRequest(pageRequest);
    }

    /**
     * Applies what the intent already carries before any reply arrives: fonts, the sub-heading
     * text and size, the optional toolbar, its colors and the background image.
     */
    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        etQuestion.setTypeface(Utils.getFont(this, "regular"));
        tvCategory.setTypeface(Utils.getFont(this, "regular"));
        etCategory.setTypeface(Utils.getFont(this, "regular"));
        tvDescription.setTypeface(Utils.getFont(this, "regular"));
        btnSubmit.setTypeface(Utils.getFont(this, "bold"));
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor()))
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        if (!TextUtils.isEmpty(pageData.getHeaderColor()))
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor()))
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        // The page's own background image wins, and the one stored under pref_bg_image is the
        // fallback; with neither, the image view is left unchanged.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image")))
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
    }

    /**
     * On success categoryDataList takes the server list. A 208 code goes to Utils.clear(this,
     * false) with no toast, any other failure shows the server message, and a null reply shows the
     * network error.
     */
    @Override
    public void onCategoryResponse(UserCategoryResponse response) {
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.isStatus())
                categoryDataList = response.getCategoryDataList();
            else if (response.getCode() == 208)
                Utils.clear(this, false);
            else
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The server message is shown for any non-null reply; only success closes the screen, and a
     * 208 code also goes to Utils.clear.
     */
    @Override
    public void onQuestionSaveResponse(GeneralResponse response) {
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            if (response.isStatus())
                finish();
            else if (response.getCode() == 208)
                Utils.clear(this, false);
        } else
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each color is applied only if it is non-empty. The single page color tints both inputs,
     * their hints, the category label and a 3-pixel stroke on both input backgrounds, which are
     * cast to GradientDrawable.
     */
    @Override
    public void onPageResponse(PageDataResponse response) {
        progressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.isStatus()) {
                if (!TextUtils.isEmpty(response.getPageData().getSelectedBtnBgColor()))
                    btnSubmit.setBackgroundColor(Color.parseColor(response.getPageData().getSelectedBtnBgColor()));
                if (!TextUtils.isEmpty(response.getPageData().getSelectedBtnTxtColor()))
                    btnSubmit.setTextColor(Color.parseColor(response.getPageData().getSelectedBtnTxtColor()));
                if (!TextUtils.isEmpty(response.getPageData().getColor())) {
                    etQuestion.setTextColor(Color.parseColor(response.getPageData().getColor()));
                    etQuestion.setHintTextColor(Color.parseColor(response.getPageData().getColor()));
                    tvCategory.setTextColor(Color.parseColor(response.getPageData().getColor()));
                    etCategory.setTextColor(Color.parseColor(response.getPageData().getColor()));
                    etCategory.setHintTextColor(Color.parseColor(response.getPageData().getColor()));
                    GradientDrawable questionBackground = (GradientDrawable) etQuestion.getBackground();
                    GradientDrawable categoryBackground = (GradientDrawable) etCategory.getBackground();
                    questionBackground.setStroke(3, Color.parseColor(response.getPageData().getColor()));
                    categoryBackground.setStroke(3, Color.parseColor(response.getPageData().getColor()));
                }
                // Set on every successful reply, even when no color is given.
                etQuestion.setHint(response.getPageData().getPlaceholder());
            } else if (response.getCode() == 208)
                Utils.clear(this, false);
            else
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh dialog on each click from the current categoryDataList; while that list is
     * empty the dialog has no rows, so no category can be picked.
     */
    private void showCategoryDialog() {
        Log.i("LELE", categoryDataList.size() + "");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.plain_alert_layout, null);
        ListView listView = alertLayout.findViewById(R.id.list_view);
        TextView tvHeading = alertLayout.findViewById(R.id.heading);

        tvHeading.setTypeface(Utils.getFont(this, "bold"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The listener's position parameter hides the field, so the field is reached
                // through QuestionActivity.this. The index, the shown role name and the role id
                // are saved together for submitQuestion.
                QuestionActivity.this.position = position;
                etCategory.setText(categoryDataList.get(position).getRoleName());
                category = categoryDataList.get(position).getRoleId();
                alertDialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(pageData.getColor()))
            tvHeading.setTextColor(Color.parseColor(pageData.getColor()));
        listView.setAdapter(new PlainAdapter(this, categoryDataList, pageData.getColor()));
        alert.setView(alertLayout);
        // Kept in a field so the item click listener can dismiss it; create() runs before any row
        // can be clicked.
        alertDialog = alert.create();
        alertDialog.show();
    }
}
