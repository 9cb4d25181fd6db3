/*
 * Runs a three-box arrangement quiz: after styling the header from the "page_data" extra, it loads
 * the page content through CommonPresenter, and onPageResponse fills three LinearLayout boxes with
 * one TextView per option, each box coloured from its own data. Each option can be dragged after a
 * long press; onDrag accepts plain-text drags, tints the box under the pointer and, on drop, moves
 * the dragged view into that box. On save, the text of every view now in each box is collected and
 * posted through Retrofit together with qqid and the option lists as first received. The box data
 * fields stay null until a successful response, so saving depends on it having arrived.
 */
package event.msvc.android.ui.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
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
import event.msvc.android.request.quiz.ArrangeBoxQuizRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.arrangebox.BoxData;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as drag listener for the three boxes, long-click listener for every option view and the
 * presenter's view callback.
 */
public class ArrangeBoxActivity extends AppCompatActivity implements View.OnDragListener, View.OnLongClickListener, CommonContractor.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Found with findViewById in onCreate rather than bound by ButterKnife; they hold the option
     * views and are read back on save.
     */
    private LinearLayout linearLayoutFirst, linearLayoutSecond, linearLayoutThird;

    @BindView(R.id.bg_image)
    ImageView ivBackground;

    @BindView(R.id.progress_background)
    RelativeLayout progressBar;

    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;

    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    private PageDataList pageData;
    /**
     * Taken from the first listing of a successful response; their option lists are sent back as
     * received on save.
     */
    private BoxData boxDataFirst;
    private BoxData boxDataSecond;
    private BoxData boxDataThird;
    /**
     * Quiz id from the first listing; it stays 0 until a response arrives.
     */
    int qqid;


    /**
     * Rebuilt from the boxes' current children each time save is tapped.
     */
    private List<String> userFirst = new ArrayList<>();
    private List<String> userSecond = new ArrayList<>();
    private List<String> userThird = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_box);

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

        // Each box is its own drop target, and only these three are registered, so onDrag always
        // receives one of them as v.
        linearLayoutFirst = findViewById(R.id.layout1);
        linearLayoutFirst.setOnDragListener(this);
        linearLayoutSecond = findViewById(R.id.layout2);
        linearLayoutSecond.setOnDragListener(this);
        linearLayoutThird = findViewById(R.id.layout3);
        linearLayoutThird.setOnDragListener(this);
    }

    /*
     * This function initializes all the views and set
     * values in it and shows/hides accordingly
     */

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));

        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }

        pageData.getHeaderVisible();
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
            // The header colour also tints the back arrow.
            ivBack.setColorFilter(Color.parseColor(pageData.getHeaderColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        // Page background image first, then the stored pref_bg_image; with neither nothing is
        // loaded.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }

    }

    /**
     * This function gets content for the screen from server
     */
    private void getPageData() {
        progressBar.setVisibility(View.VISIBLE);
        // Combines the stored session values with this screen's page type, content type, tab id
        // and button id; the reply comes back through onPageResponse.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"), pageData.getPageType(),
                pageData.getContentType(), prefsUtil.getInt("pref_user_id"), prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"), pageData.getEventTabId(), pageData.getBtnId());

        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public boolean onLongClick(View view) {

        Log.e("ERR", "" + view.getTag().toString());

        // The tag holds the option text set in onPageResponse, so the clip carries that text; the
        // cast needs the tag to be a CharSequence.
        ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());

        // Declared as plain text so ACTION_DRAG_STARTED in onDrag accepts the drag.
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

        ClipData data = new ClipData(view.getTag().toString(), mimeTypes, item);

        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);

        // The option view itself is passed as local state, which ACTION_DROP reads to move it.
        view.startDrag(data, dragShadowBuilder, view, 0);
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:

                // Returning false means this box gets no further events for this drag.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                } else {
                    return false;
                }
            case DragEvent.ACTION_DRAG_ENTERED:
                // Tints the box gray while the drag is over it; exit, drop and end each clear it.
                v.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                v.invalidate();

                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;


            // Delivered only to the box under the pointer when the user releases.
            case DragEvent.ACTION_DROP:
                // Gets the text data from the item.
                CharSequence dragData = event.getClipData().getItemAt(0).getText();

                // Displays a message containing the dragged data.
                Toast.makeText(this, "Dragged data is " + dragData.toString(), Toast.LENGTH_SHORT).show();

                // Removes the hover tint before the option is moved.
                v.getBackground().clearColorFilter();
                v.invalidate();

                // The option view given to startDrag in onLongClick.
                View view = (View) event.getLocalState();

                ViewGroup owner = (ViewGroup) view.getParent();

                // A view can have only one parent, so it is detached before joining the target
                // box; dropping it on its own box moves it to the end.
                owner.removeView(view);

                // Safe to cast because only the three LinearLayout boxes have this listener.
                LinearLayout container = (LinearLayout) v;

                // addView appends, so the dropped option becomes the last entry of that box and is
                // saved in that position.
                container.addView(view);

                // Ensures the moved option is shown in its new box.
                view.setVisibility(View.VISIBLE);

                // Returns true. DragEvent.getResult() will return true.
                return true;

            case DragEvent.ACTION_DRAG_ENDED:

                // ENDED is sent to every box that accepted the drag, so each clears its own tint.
                v.getBackground().clearColorFilter();
                v.invalidate();

                // A successful drop is logged and then leaves the switch
                if (event.getResult()) {
                    Log.e("RES", "" + event.toString());
                    break;
                }

                return true;

            // The pointer left this box, so its hover tint is removed.
            case DragEvent.ACTION_DRAG_EXITED:

                v.getBackground().clearColorFilter();
                v.invalidate();

                return true;
            // An unknown action type was received.
            default:
                break;
        }

        Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");

        return false;
    }


    /*
     * This function is called when the users drags all elements
     * to desired locations and clicks on 'SAVE'
     */
    @OnClick(R.id.tv_save)
    void onClickSave() {
        Log.e("Save", "Save");
        // The boxData fields are set only by a successful page response; until then there is
        // nothing to save.
        if (boxDataFirst == null) {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared first so repeated saves do not append to earlier results.
        userFirst.clear();
        userSecond.clear();
        userThird.clear();
        for (int index = 0; index < linearLayoutFirst.getChildCount(); index++) {
            // Each child is read as a TextView; the child order gives the order saved, e.g. a box
            // holding B then A is saved as [B, A].
            TextView nextChild = (TextView) linearLayoutFirst.getChildAt(index);
            Log.e("TV-" + index, nextChild.getText().toString());
            userFirst.add(nextChild.getText().toString());
        }
        for (int index = 0; index < linearLayoutSecond.getChildCount(); index++) {
            TextView nextChild = (TextView) linearLayoutSecond.getChildAt(index);
            Log.e("TV1-" + index, nextChild.getText().toString());
            userSecond.add(nextChild.getText().toString());
        }

        for (int index = 0; index < linearLayoutThird.getChildCount(); index++) {
            TextView nextChild = (TextView) linearLayoutThird.getChildAt(index);
            Log.e("TV2-" + index, nextChild.getText().toString());
            userThird.add(nextChild.getText().toString());
        }

        // Sends the user's arrangement next to each box's option list as received.
        ArrangeBoxQuizRequest request = new ArrangeBoxQuizRequest(prefsUtil.getString("pref_token"),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                qqid,
                userFirst,
                userSecond,
                userThird,
                boxDataFirst.getOptionList(),
                boxDataSecond.getOptionList(),
                boxDataThird.getOptionList());

        // Stays visible until either callback below runs.
        progressBar.setVisibility(View.VISIBLE);
        // The call is enqueued, so the callbacks run later; Retrofit on Android delivers them on
        // the main thread, which lets them touch views.
        ApiClient.getRetrofitClient("https://eventhub.example/v1/").create(Webservice.class).saveArrangeQuiz(request)
                .enqueue(new retrofit2.Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        // A null body, as for a non-2xx reply, is reported as a network error; a
                        // body with status true shows nothing.
                        if (response.body() == null) {
                            Toast.makeText(ArrangeBoxActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                        } else if (!response.body().isStatus()) {
                            // When status is false the server's message is shown.
                            Toast.makeText(ArrangeBoxActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        // Transport failures such as a lost connection end here.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ArrangeBoxActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        if (pageDataResponse != null) {
            if (pageDataResponse.isStatus()) {

                // Only the first listing is read; it supplies qqid and all three boxes.
                qqid = pageDataResponse.getPageData().getListings().get(0).getQqid();
                boxDataFirst = pageDataResponse.getPageData().getListings().get(0).getBoxDataFirst();
                boxDataSecond = pageDataResponse.getPageData().getListings().get(0).getBoxDataSecond();
                boxDataThird = pageDataResponse.getPageData().getListings().get(0).getBoxDataThird();
                // Box colours go through Color.parseColor, which throws on a string it cannot
                // parse.
                linearLayoutFirst.setBackgroundColor(Color.parseColor(boxDataFirst.getBgColor()));
                linearLayoutSecond.setBackgroundColor(Color.parseColor(boxDataSecond.getBgColor()));
                linearLayoutThird.setBackgroundColor(Color.parseColor(boxDataThird.getBgColor()));
                // One TextView per option, tagged with its own text so onLongClick can put that
                // text on the clip; setPadding values are in pixels.
                for (int i = 0; i < boxDataFirst.getOptionList().size(); i++) {
                    TextView tv1 = new TextView(ArrangeBoxActivity.this);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    tv1.setLayoutParams(lp1);
                    tv1.setText(boxDataFirst.getOptionList().get(i));
                    tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    tv1.setPadding(30, 55, 30, 55);
                    tv1.setTag(boxDataFirst.getOptionList().get(i));

                    linearLayoutFirst.addView(tv1);
                    tv1.setOnLongClickListener(ArrangeBoxActivity.this);
                }

                for (int i = 0; i < boxDataSecond.getOptionList().size(); i++) {
                    TextView tv2 = new TextView(ArrangeBoxActivity.this);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    tv2.setLayoutParams(lp1);
                    tv2.setText(boxDataSecond.getOptionList().get(i));
                    tv2.setTextColor(Color.parseColor("#FFFFFF"));
                    tv2.setTag(boxDataSecond.getOptionList().get(i));
                    tv2.setPadding(30, 55, 30, 55);
                    // Only second-box options get an id, equal to their index in the option list.
                    tv2.setId(i);
                    tv2.setOnLongClickListener(ArrangeBoxActivity.this);
                    linearLayoutSecond.addView(tv2);
                }

                for (int i = 0; i < boxDataThird.getOptionList().size(); i++) {
                    TextView tv3 = new TextView(ArrangeBoxActivity.this);
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    tv3.setLayoutParams(lp3);
                    tv3.setText(boxDataThird.getOptionList().get(i));
                    tv3.setTextColor(Color.parseColor("#FFFFFF"));
                    tv3.setPadding(30, 55, 30, 55);
                    tv3.setTag(boxDataThird.getOptionList().get(i));

                    linearLayoutThird.addView(tv3);
                    tv3.setOnLongClickListener(ArrangeBoxActivity.this);
                }

            } else if (pageDataResponse.getCode() == 208) {
                // Response code 208 calls Utils.clear(this, false) instead of showing the message.
                Utils.clear(this, false);
            } else {
                Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response is reported as a network error and no boxes are filled.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
