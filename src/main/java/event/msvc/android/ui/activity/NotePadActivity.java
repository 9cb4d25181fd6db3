/*
 * Shows a note editor for one page of an event and saves the note to the server. The editor is
 * styled from the "page_data" extra and from server settings. onCreate binds the views, creates
 * the presenter and preferences, reads the extra and styles the static parts in initViews. Only
 * when the network is available does it ask CommonPresenter for the page's data; that answer
 * arrives in onPageResponse, which fills and colours the editor and button. Pressing submit builds
 * a NotePadRequest from stored user values and the page identifiers and sends it straight through
 * Retrofit, closing the screen when the server reports success.
 */
package event.msvc.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import event.msvc.android.request.NotePadRequest;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotePadActivity extends AppCompatActivity implements CommonContractor.View {

    private PrefsUtil prefsUtil;
    /**
     * Performs the page request and answers through this class's onPageResponse, which this
     * activity provides as CommonContractor.View.
     */
    private CommonPresenter commonPresenter;

    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar) LinearLayout toolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.bg_image)
    ImageView ivBackground;

    @BindView(R.id.et_note)
    EditText etNote;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Loading indicator. It is made visible when a request starts and hidden when that request's
     * callback runs.
     */
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;

    /**
     * Must be set before initViews, getPageData or saveNotePad runs, because each of them
     * dereferences it.
     */
    private PageDataList pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_pad);
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);
        prefsUtil = new PrefsUtil(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        initViews();

        // Without a network only a toast is shown. The layout styling from initViews stays, but no
        // server content is loaded and submit still works.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        }else {
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_submit)
    void onClickSave()
    {
        saveNotePad();
    }

    private void saveNotePad()
    {
        // Hidden again in both onResponse and onFailure, so every outcome clears it.
        progressBar.setVisibility(View.VISIBLE);
        // Argument order must match NotePadRequest's constructor: token, user id, note text, event
        // id, page type, mobile, content type, tab id. The text is read at tap time, so an empty
        // editor sends an empty string.
        NotePadRequest notePadRequest = new NotePadRequest(prefsUtil.getString("pref_token"),
                prefsUtil.getInt("pref_user_id"),
                etNote.getText().toString(),
                prefsUtil.getInt("pref_event_id"),
                pageData.getPageType(),
                prefsUtil.getString("pref_mobile"),
                pageData.getContentType(),
                pageData.getEventTabId());

        // A new Retrofit service is created for each save against a fixed base URL, and this
        // request does not go through CommonPresenter.
        Webservice webservice = ApiClient.getRetrofitClient("https://eventapp.example/api/v1/app/").create(Webservice.class);
        webservice.saveNotePad(notePadRequest).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A successful HTTP reply always toasts the server's message. Then status true
                // closes the screen, code 208 hands over to Utils.clear with false, and any other
                // code keeps the note on screen for another try.
                if (response.isSuccessful()){
                    Toast.makeText(NotePadActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()){
                        finish();
                    }else if (response.body().getCode() == 208){
                        Utils.clear(NotePadActivity.this,false);
                    }
                }else {
                    // A non-2xx reply gets the same generic toast as a transport failure in
                    // onFailure.
                    Toast.makeText(NotePadActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NotePadActivity.this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews()
    {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));
        etNote.setTypeface(Utils.getFont(this, "regular"));
        btnSubmit.setTypeface(Utils.getFont(this, "bold"));

        // The sub-heading stays in its layout state unless the page supplies text. Only then is it
        // made visible and sized from getSubHeadingFontSize, a value setTextSize takes as scaled
        // pixels.
        if(!TextUtils.isEmpty(pageData.getSubHeading())){
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }

        // Only the value 1 shows the toolbar and its label. Any other value leaves the toolbar as
        // the layout declares it.
        if (pageData.getHeaderVisible()==1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }

        // Colour strings go through Color.parseColor, so "#FF0000" becomes opaque red, while text
        // it cannot parse throws IllegalArgumentException.
        if(!TextUtils.isEmpty(pageData.getSubHeadingColor())){
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }

        if(!TextUtils.isEmpty(pageData.getHeaderColor())){
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }

        if(!TextUtils.isEmpty(pageData.getHeaderBgColor())){
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }

        // The page's own background image wins, and the stored "pref_bg_image" is the fallback.
        // With neither, the layout's background stays.
        if(!TextUtils.isEmpty(pageData.getBgImage())){
            Picasso.with(this).load(pageData.getBgImage()).fit().into(ivBackground);
        }else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))){
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
    }

    private void getPageData()
    {
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the request in NotificationActivity, this one carries no page number, so one
        // response fills the whole editor.
        PageDataRequest pageDataRequest = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());
        // The answer arrives asynchronously through onPageResponse.
        commonPresenter.pageRequest(pageDataRequest);
    }

    @Override
    public void onPageResponse(PageDataResponse pageDataResponse) {
        progressBar.setVisibility(View.GONE);
        if (pageDataResponse!=null){
            if (pageDataResponse.isStatus()){
                // The button and editor backgrounds are cast to GradientDrawable, so the layout
                // must give them shape drawables, or these casts throw ClassCastException.
                if(!TextUtils.isEmpty(pageDataResponse.getPageData().getSelectedBtnBgColor())){
                    ((GradientDrawable) btnSubmit.getBackground()).setColor(Color.parseColor(pageDataResponse.getPageData().getSelectedBtnBgColor()));
                }

                if(!TextUtils.isEmpty(pageDataResponse.getPageData().getSelectedBtnTxtColor())){
                    btnSubmit.setTextColor(Color.parseColor(pageDataResponse.getPageData().getSelectedBtnTxtColor()));
                }

                if(!TextUtils.isEmpty(pageDataResponse.getPageData().getColor())){
                    etNote.setTextColor(Color.parseColor(pageDataResponse.getPageData().getColor()));
                    etNote.setHintTextColor(Color.parseColor(pageDataResponse.getPageData().getColor()));
                    ((GradientDrawable) etNote.getBackground()).setStroke(3, Color.parseColor(pageDataResponse.getPageData().getColor()));
                }

                if(!TextUtils.isEmpty(pageDataResponse.getPageData().getBorderColor())){
                    ((GradientDrawable) btnSubmit.getBackground()).setStroke(3, Color.parseColor(pageDataResponse.getPageData().getBorderColor()));
                }

                // Text already saved on the server fills the editor. When there is none, the
                // placeholder becomes the hint, so the field starts empty.
                if (!TextUtils.isEmpty(pageDataResponse.getPageData().getNotepadText())){
                    etNote.setText(pageDataResponse.getPageData().getNotepadText());
                }else {
                    etNote.setHint(pageDataResponse.getPageData().getPlaceholder());
                }
            }else {
                // Code 208 hands over to Utils.clear with false, and any other failure shows the
                // server's message.
                if (pageDataResponse.getCode() == 208){
                    Utils.clear(this,false);
                }else {
                    Toast.makeText(this, pageDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // A null response is reported with the same network-error toast as the submit path.
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }
}
