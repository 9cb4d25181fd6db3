/*
 * Shows one content page whose descriptor (a PageDataList) arrives in the intent under
 * "page_data", and lets the user act on its buttons, links and file uploads. onCreate binds the
 * views, reads the extras and wires the list click listeners in initViews. When the device is
 * online it then sends a PageDataRequest through CommonPresenter, which answers in onPageResponse.
 * That callback switches on the descriptor's content type to reveal and fill one group of views: a
 * video thumbnail, a web view, a zoomable image, a button list or grid, or an image slider. The
 * button branches share buttonListing with the click listeners and alert. Web uploads pass a
 * callback from onShowFileChooser through mUMA to onActivityResult, and the slider's autoplay
 * Timer is started in setUpViewPager and cancelled in onDestroy.
 */
package event.msvc.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.adapter.ButtonAdapter;
import event.msvc.android.ui.adapter.GridViewAdapter;
import event.msvc.android.ui.adapter.ImageButtonAdapter;
import event.msvc.android.ui.fragment.ImageSliderFragment;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class CommonActivity extends BaseActivity implements CommonContractor.View {
    /**
     * Page descriptor read from the intent; its page type, content type, event tab id and button
     * id go into the request, and its slider flag and grid count shape the button_grid branch.
     */
    private PageDataList pageData;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    /**
     * contentType picks the switch branch in onPageResponse; videoUrl is set only by the video
     * branches and read by playVideo; source is "default" unless the intent supplies one, and
     * "login" changes back navigation.
     */
    private String contentType, videoUrl, source;
    @BindView(R.id.sliderViewPager)
    ViewPager viewPager;
    @BindView(R.id.zv_image)
    ZoomageView zvImg;
    @BindView(R.id.wv_seat_no)
    WebView wvSeatNo;
    @BindView(R.id.wv_with_video)
    WebView wvWithVideo;
    @BindView(R.id.wv_docs)
    WebView weDocs;
    @BindView(R.id.wv_webview)
    WebView webView;
    @BindView(R.id.v_thumbnail)
    ImageView ivThumbnail;
    ImageView ivImage;
    @BindView(R.id.lv_button)
    ListView lvBtn;
    @BindView(R.id.lv_buttons)
    ListView lvButtons;
    @BindView(R.id.lv_img_btn)
    ListView lvImgBtn;
    @BindView(R.id.lv_img_btnl)
    ListView lvImgBtnL;
    @BindView(R.id.gv_button)
    GridView verButton;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideoTxt;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    @BindView(R.id.rl_txt_button)
    RelativeLayout rlTxtBtn;
    @BindView(R.id.rl_ver_button)
    RelativeLayout rlVerButton;
    @BindView(R.id.rl_zoomable_img)
    RelativeLayout rlZoomImg;
    @BindView(R.id.rl_img_btn)
    RelativeLayout rlImageButton;
    @BindView(R.id.rl_img_btnl)
    RelativeLayout rlImageButtonL;
    @BindView(R.id.rl_vdo)
    RelativeLayout rlVideoBg;
    @BindView(R.id.rl_docs)
    RelativeLayout rlDocs;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.svDetail)
    ScrollView scrollView;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rl_slider)
    RelativeLayout rlSlider;
    /**
     * Top margin in pixels parsed from the response's "top" string, for example "24" gives a
     * 24-pixel gap above the content view that receives the margin params.
     */
    private int top = 0;
    private ButtonAdapter buttonAdapter;
    private GridViewAdapter gridViewAdapter;
    private ImageButtonAdapter imageButtonAdapter;
    /**
     * Rows of whichever button-style branch last ran; every item click listener and alert index
     * into it by adapter position, so it must be the same list the clicked adapter was built from.
     */
    private List<PageDataList> buttonListing;
    /**
     * Index of the next slider page the autoplay task will show; it wraps to 0 once it reaches the
     * image count.
     */
    int currentPage;
    private Timer timer;
    /**
     * The first autoplay tick comes 500 ms after scheduling, then one every 3000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Field named the same as the inner adapter class; setUpViewPager replaces it on each call.
     */
    SliderAdapter SliderAdapter;
    private List<String> sliderImages;
    /**
     * Held in a field so the Confirm and Cancel listeners built in alert can dismiss it; each
     * alert call replaces it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        commonPresenter = new CommonPresenter(this);
        // The rest of onCreate dereferences pageData, so the launching intent must carry this
        // extra.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");

        Log.i("dd", "" + pageData.getLayoutType());
        contentType = pageData.getContentType();
        // Missing or empty extras become "default", so the later equalsIgnoreCase call in
        // onBackPressed never runs on null.
        source = !TextUtils.isEmpty(getIntent().getStringExtra("source")) ?
                getIntent().getStringExtra("source") : "default";
        // Listeners and the initial layout are set up before the request, so the views exist when
        // the response arrives.
        initViews();
        // Without a network the request is never sent; the page keeps whatever initViews showed
        // and only a toast explains why.
        if (Utils.isNetworkAvailable(this))
            getPageData();
        else
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();

    }

    /**
     * Hands videoUrl to VideoActivity under the "welcome_video" key; videoUrl stays null until a
     * video branch of onPageResponse has run.
     */
    public void playVideo() {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("welcome_video", videoUrl);
        startActivity(intent);
    }

    /**
     * Navigates with the first entry of HomeActivity's static notification list, so that list must
     * be non-empty when this runs.
     */
    void onClickNotification() {
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    /**
     * Starts HomeActivity and then finishes this screen, so back navigation lands on the home
     * screen instead of the previous one.
     */
    void onClickBack() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A page reached straight from login has no home screen beneath it, so one is started
        // before this activity closes.
        if (source.equalsIgnoreCase("login")) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        finish();
    }

    /**
     * Every list and grid listener below applies the same rule: entries with an empty content type
     * ignore taps; prompt == 1 with a non-empty prompt message shows a confirmation dialog first;
     * anything else navigates straight away through Utils.navigate.
     */
    private void initViews() {
        showMenuData(HomeActivity.menuData);
        initData(pageData);
        showLayout(pageData.getLayoutType());
        lvBtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // For example an entry with content type "webview", prompt 1 and message
                // "Continue?" opens alert; the same entry with prompt 0 navigates at once.
                if (!TextUtils.isEmpty(buttonListing.get(position).getContentType())) {
                    if (buttonListing.get(position).getPrompt() == 1 && !TextUtils.isEmpty(buttonListing.get(position).getPromptMessage()))
                        alert(buttonListing.get(position).getPromptMessage(), position);
                    else
                        Utils.navigate(CommonActivity.this, buttonListing.get(position));
                }
            }
        });
        // Serves the plain "button" branch, which fills buttonListing for lvButtons.
        lvButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (!TextUtils.isEmpty(buttonListing.get(position).getContentType())) {
                    if (buttonListing.get(position).getPrompt() == 1 && !TextUtils.isEmpty(buttonListing.get(position).getPromptMessage()))
                        alert(buttonListing.get(position).getPromptMessage(), position);
                    else
                        Utils.navigate(CommonActivity.this, buttonListing.get(position));
                }
            }
        });
        // Serves the "image_button" branch, which fills buttonListing for lvImgBtn.
        lvImgBtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (!TextUtils.isEmpty(buttonListing.get(position).getContentType())) {
                    if (buttonListing.get(position).getPrompt() == 1 && !TextUtils.isEmpty(buttonListing.get(position).getPromptMessage()))
                        alert(buttonListing.get(position).getPromptMessage(), position);
                    else
                        Utils.navigate(CommonActivity.this, buttonListing.get(position));
                }
            }
        });
        // Uses the same buttonListing, so its positions only line up when that list was built for
        // lvImgBtnL's adapter.
        lvImgBtnL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (!TextUtils.isEmpty(buttonListing.get(position).getContentType())) {
                    if (buttonListing.get(position).getPrompt() == 1 && !TextUtils.isEmpty(buttonListing.get(position).getPromptMessage()))
                        alert(buttonListing.get(position).getPromptMessage(), position);
                    else
                        Utils.navigate(CommonActivity.this, buttonListing.get(position));
                }
            }
        });
        // Serves the "button_grid" branch; the grid position maps directly to a buttonListing
        // index.
        verButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!TextUtils.isEmpty(buttonListing.get(position).getContentType())) {
                    if (buttonListing.get(position).getPrompt() == 1 && !TextUtils.isEmpty(buttonListing.get(position).getPromptMessage()))
                        alert(buttonListing.get(position).getPromptMessage(), position);
                    else
                        Utils.navigate(CommonActivity.this, buttonListing.get(position));
                }
            }
        });
    }

    /**
     * Combines stored session values (token, user id, mobile, event id) with the descriptor's page
     * fields; the progress indicator shown here is hidden at the top of onPageResponse.
     */
    private void getPageData() {
        showProgressBar(true);
        PageDataRequest payload = new PageDataRequest(prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());
        commonPresenter.pageRequest(payload);
    }

    private List<PageDataList> webViewDataList = new ArrayList<>();

    @Override
    public void onPageResponse(PageDataResponse response) {
        // The progress indicator is hidden for every outcome, including a null response.
        showProgressBar(false);
        // A null response shows a network toast; a false status with code 208 calls
        // Utils.clear(this, false); other failure codes change nothing on screen.
        if (response != null) {
            if (response.isStatus()) {
                // Stored before the switch so link handling in any later web page can look up
                // entries by index.
                webViewDataList = response.getPageData().getListings();
                // Full-size params reused as the layout of whichever content view the chosen
                // branch fills; they carry the top margin only when the response sets one.
                RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (!TextUtils.isEmpty(response.getPageData().getTop())) {
                    top = Integer.parseInt(response.getPageData().getTop());
                    margin.setMargins(0, top, 0, 0);
                }
                boolean isResponseTitlePresent = false, isResponseColorPresent = false;

                if (!TextUtils.isEmpty(response.getPageData().getSubHeading()))
                    isResponseTitlePresent = true;
                if (!TextUtils.isEmpty(response.getPageData().getSubHeadingColor()))
                    isResponseColorPresent = true;

                // Branches on the descriptor's content type, not on anything in the response; an
                // unknown type leaves all optional views in their initial state.
                switch (contentType) {
                    case "video":
                        rlVideoTxt.setVisibility(View.VISIBLE);
                        videoUrl = response.getPageData().getVideoUrl();
                        // A server thumbnail is preferred; otherwise a frame is pulled from the
                        // video itself, and any Throwable from that is caught so a bad video
                        // leaves the thumbnail blank instead of ending the screen.
                        if (!TextUtils.isEmpty(response.getPageData().getSiVideoThumbnail())) {
                            Picasso.with(this)
                                    .load(response.getPageData().getSiVideoThumbnail())
                                    .into(ivThumbnail);
                        } else {
                            try {
                                Bitmap thumb = Utils.retrieveVideoFrameFromVideo(videoUrl);
                                ivThumbnail.setImageBitmap(thumb);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Same thumbnail logic as "video", plus a web view loaded from inline HTML or,
                    // when that is empty, from the page URL.
                    case "webview_video":
                        rlVideoTxt.setVisibility(View.VISIBLE);
                        wvWithVideo.setVisibility(View.VISIBLE);
                        videoUrl = response.getPageData().getVideoUrl();
                        if (!TextUtils.isEmpty(response.getPageData().getSiVideoThumbnail())) {
                            Picasso.with(this)
                                    .load(response.getPageData().getSiVideoThumbnail())
                                    .into(ivThumbnail);
                        } else {
                            try {
                                Bitmap thumb = Utils.retrieveVideoFrameFromVideo(videoUrl);
                                ivThumbnail.setImageBitmap(thumb);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        wvWithVideo.getSettings().setJavaScriptEnabled(true);
                        if (!TextUtils.isEmpty(response.getPageData().getHtml()))
                            wvWithVideo.loadDataWithBaseURL("file:///android_asset/", response.getPageData().getHtml(), "text/html", "UTF-8", "");
                        else
                            wvWithVideo.loadUrl(response.getPageData().getUrl());
                        wvWithVideo.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case "webview":
                        // Three layouts: a URL containing ".pdf" goes to the document viewer, the
                        // two certificate upload page types get a web view with a file chooser,
                        // and everything else uses the generic web view.
                        if (!TextUtils.isEmpty(response.getPageData().getUrl()) && response.getPageData().getUrl().contains(".pdf")) {
                            weDocs.setVisibility(View.VISIBLE);
                            rlDocs.setVisibility(View.VISIBLE);
                            weDocs.getSettings().setJavaScriptEnabled(true);
                            String docsUrl = response.getPageData().getUrl();
                            // Keeps every link inside weDocs and toggles the shared progress bar
                            // around each load, hiding it on errors too.
                            weDocs.setWebViewClient(new WebViewClient() {
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }

                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }

                                // Runs after every finished load, including links followed inside
                                // the viewer, so the toolbar removal is repeated on each page.
                                public void onPageFinished(WebView view, String url) {
                                    progressBar.setVisibility(View.GONE);
                                    // hide the document viewer's toolbar
                                    weDocs.loadUrl("javascript:(function() { "
                                            + "document.querySelector('[role=\"toolbar\"]').remove();})()");

                                }

                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                public void onLoadResource(WebView view, String url) {
                                }
                            });
                            weDocs.loadUrl(docsUrl);
                        } else if (!TextUtils.isEmpty(response.getPageData().getUrl()) && (pageData.getPageType().equalsIgnoreCase("upload_vaccine_cert")
                                || pageData.getPageType().equalsIgnoreCase("upload_rtpcr"))) {
                            // Upload pages enable JavaScript and file and content access so the
                            // page's own form can run and take a file handed back through the
                            // chrome client below.
                            rlTxtBtn.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                            webView.setBackgroundColor(Color.TRANSPARENT);
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setSupportZoom(false);
                            webSettings.setAllowFileAccess(true);
                            webSettings.setAllowContentAccess(true);
                            webView.setWebViewClient(new WebViewClient());
                            webView.loadUrl(response.getPageData().getUrl());
                            // The chrome client routes the page's file input to onShowFileChooser;
                            // this branch alone installs one.
                            webView.setWebChromeClient(new WebChromeClient() {

                                @Override
                                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                    // WebView expects each callback to be answered exactly once,
                                    // so a still-pending one is completed with null before the new
                                    // one replaces it.
                                    if (mUMA != null) {
                                        mUMA.onReceiveValue(null);
                                    }
                                    mUMA = filePathCallback;
                                    // The camera option is offered only when some app handles
                                    // image capture and a temp file could be created; otherwise
                                    // takePictureIntent becomes null.
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (takePictureIntent.resolveActivity(CommonActivity.this.getPackageManager()) != null) {
                                        File photoFile = null;
                                        try {
                                            photoFile = createImageFile();
                                            takePictureIntent.putExtra("PhotoPath", mCM);
                                        } catch (IOException ex) {
                                            Log.e("Webview", "Image file creation failed", ex);
                                        }
                                        if (photoFile != null) {
                                            // Stored as a "file:" URI because a camera app that
                                            // writes to EXTRA_OUTPUT may return no intent data,
                                            // and onActivityResult then falls back to this path.
                                            mCM = "file:" + photoFile.getAbsolutePath();
                                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                        } else {
                                            takePictureIntent = null;
                                        }
                                    }
                                    // The document picker accepts any MIME type; with a camera
                                    // available the chooser lists the camera as an extra initial
                                    // option, otherwise it shows pickers only.
                                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                    contentSelectionIntent.setType("*/*");

                                    Intent[] intentArray;
                                    if (takePictureIntent != null) {
                                        intentArray = new Intent[]{takePictureIntent};
                                    } else {
                                        intentArray = new Intent[0];
                                    }

                                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                                    // Returning true tells WebView the app now owns
                                    // filePathCallback; the answer comes back in onActivityResult
                                    // under request code 1.
                                    startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                                    return true;

                                }

                            });
                        } else {
                            // Overview mode with a wide viewport scales the page to the screen
                            // width.
                            rlTxtBtn.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            if (!TextUtils.isEmpty(response.getPageData().getHtml())
                                    && response.getPageData().getHtml().contains("layout://-1")) {
                                scrollView.setPadding(0, 0, 0, 0);
                                rlTxtBtn.setPadding(0, 0, 0, 0);
                            }

                            if (!TextUtils.isEmpty(response.getPageData().getHtml())) {
                                webView.loadDataWithBaseURL("file:///android_asset/", response.getPageData().getHtml(), "text/html", "UTF-8", "");
                                // Only inline HTML gets this link handler; when the page is loaded
                                // by URL no client is set in this branch.
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // "layout://<index>" links open an entry of the page listings
                                        if (url.contains("layout:")) {
                                            String[] layoutUrl = url.split("//");
                                            Log.i("Id", layoutUrl[0] + " - " + layoutUrl[1] + " : " + url);
                                            finish();
                                            if (Integer.parseInt(layoutUrl[1]) >= 0) {
                                                Utils.navigate(CommonActivity.this, webViewDataList.get(Integer.parseInt(layoutUrl[1])));
                                            }
                                        }
                                        // Phone links open the dialer with the number filled in
                                        // instead of loading in the view.
                                        if (url.startsWith("tel:")) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                            startActivity(intent);
                                        }
                                        // Returning true for every URL means the WebView never
                                        // follows a tapped link itself; links that are neither
                                        // layout nor tel do nothing.
                                        return true;
                                    }


                                });
                            } else {
                                webView.loadUrl(response.getPageData().getUrl());
                            }
                            webView.setBackgroundColor(Color.TRANSPARENT);
                            webView.setLayoutParams(margin);

                        }
                        break;
                    // Web content above a button list; the listings become rows of lvBtn, whose
                    // taps follow the rule set in initViews.
                    case "webview_button":
                        rlTxtBtn.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.VISIBLE);

                        webView.getSettings().setJavaScriptEnabled(true);
                        if (!TextUtils.isEmpty(response.getPageData().getHtml())) {
                            webView.loadDataWithBaseURL("file:///android_asset/", response.getPageData().getHtml(),
                                    "text/html", "UTF-8", "");
                        } else {
                            webView.loadUrl(response.getPageData().getUrl());
                        }

                        webView.setBackgroundColor(Color.TRANSPARENT);
                        lvBtn.setVisibility(View.VISIBLE);
                        webView.setLayoutParams(margin);
                        buttonListing = response.getPageData().getListings();
                        buttonAdapter = new ButtonAdapter(this, buttonListing);
                        lvBtn.setAdapter(buttonAdapter);
                        buttonAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(lvBtn);

                        break;
                    // The zoomable image is loaded only when the response has an image URL;
                    // otherwise the view stays visible but empty.
                    case "image":
                        rlZoomImg.setVisibility(View.VISIBLE);
                        zvImg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(response.getPageData().getSiImage()))
                            Picasso.with(this)
                                    .load(response.getPageData().getSiImage())
                                    .into(zvImg);
                        break;
                    // Combines HTML in wvSeatNo with a zoomable image; fit() has Picasso resize
                    // the download to zvImg's measured size.
                    case "webview_image":
                        rlZoomImg.setVisibility(View.VISIBLE);
                        zvImg.setVisibility(View.VISIBLE);
                        wvSeatNo.setVisibility(View.VISIBLE);
                        wvSeatNo.getSettings().setJavaScriptEnabled(true);
                        wvSeatNo.loadDataWithBaseURL("file:///android_asset/", response.getPageData().getHtml(),
                                "text/html", "UTF-8", "");
                        wvSeatNo.setBackgroundColor(Color.TRANSPARENT);
                        if (!TextUtils.isEmpty(response.getPageData().getSiImage()))
                            Picasso.with(this)
                                    .load(response.getPageData().getSiImage())
                                    .fit()
                                    .into(zvImg);
                        break;
                    // Plain button list; the margin params are applied to lvButtons itself.
                    case "button":
                        rlButton.setVisibility(View.VISIBLE);
                        lvButtons.setVisibility(View.VISIBLE);
                        lvButtons.setLayoutParams(margin);
                        buttonListing = response.getPageData().getListings();
                        buttonAdapter = new ButtonAdapter(this, buttonListing);
                        lvButtons.setAdapter(buttonAdapter);
                        break;
                    // The slider appears only when the descriptor's slider flag is 1, and the
                    // column count comes from the descriptor when positive, else from the layout.
                    case "button_grid":
                        rlVerButton.setVisibility(View.VISIBLE);
                        if (pageData.getSliderView() == 1) {
                            rlSlider.setVisibility(View.VISIBLE);
                            sliderImages = response.getImageList();
                            setUpViewPager(viewPager);
                        }
                        if (pageData.getGridCount() > 0)
                            verButton.setNumColumns(pageData.getGridCount());

                        verButton.setLayoutParams(margin);
                        buttonListing = response.getPageData().getListings();
                        gridViewAdapter = new GridViewAdapter(this, buttonListing);
                        verButton.setAdapter(gridViewAdapter);
                        break;
                    case "image_button":
                        rlImageButton.setVisibility(View.VISIBLE);
                        lvImgBtn.setVisibility(View.VISIBLE);
                        buttonListing = response.getPageData().getListings();
                        imageButtonAdapter = new ImageButtonAdapter(this, buttonListing);
                        lvImgBtn.setAdapter(imageButtonAdapter);
                        imageButtonAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(lvImgBtn);
                        break;
                }
            } else {
                // Code 208 calls Utils.clear with false; any other failure code is silently
                // ignored.
                if (response.getCode() == 208)
                    Utils.clear(this, false);
            }
        } else
            Toast.makeText(this, "Network error occurred, please try again later!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels any earlier timer first so one timer at most drives the pager, then builds one
     * ImageSliderFragment per image URL, passed under the "img" argument key. The Handler binds to
     * the thread running this method, so Update runs there and not on the Timer's own thread.
     */
    private void setUpViewPager(ViewPager viewPager) {
        currentPage = 0;
        if (timer != null)
            timer.cancel();
        SliderAdapter = new SliderAdapter(getSupportFragmentManager());
        for (int i = 0; i < sliderImages.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("img", sliderImages.get(i));
            ImageSliderFragment fragment1 = new ImageSliderFragment();
            fragment1.setArguments(bundle);
            SliderAdapter.addFragment(fragment1);
        }
        viewPager.setAdapter(SliderAdapter);
        indicator.setViewPager(viewPager);

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 images the ticks show pages 0, 1, 2, then currentPage reaches 3, resets
                // to 0 and the cycle repeats; with no images every tick stays on 0.
                if (currentPage == sliderImages.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The autoplay timer's thread would otherwise keep posting to this screen's pager.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Pager adapter over fragments added before setAdapter; getItem returns the stored instance
     * for each position.
     */
    class SliderAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public SliderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    /**
     * Cancelable, so back or an outside tap closes the dialog without navigating; Confirm closes
     * it and navigates to the entry at the position captured when the row was tapped.
     */
    private void alert(String message, int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.logout_alert_layout, null);
        TextView ok = dialogView.findViewById(R.id.ok);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView msg = dialogView.findViewById(R.id.tv1);
        TextView subMsg = dialogView.findViewById(R.id.tv2);
        msg.setText("Message");
        msg.setText(message);
        subMsg.setVisibility(View.INVISIBLE);
        ok.setText("Confirm");
        cancel.setText("Cancel");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.navigate(CommonActivity.this, buttonListing.get(position));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder1.setView(dialogView);
        dialog = builder1.create();
        dialog.show();
    }


    /**
     * The annotated method is callable from page JavaScript once an instance is registered on a
     * WebView; it only stores and logs the event tab id.
     */
    private class WebInterface {
        int eventTabId;
        String pageType, contentType;

        @JavascriptInterface
        public void webViewNativeCall(int eventTabId) {
            this.eventTabId = eventTabId;
            Log.i("Event Id", "" + eventTabId);
        }
    }

    /**
     * mUM holds the single-URI callback from the openFileChooser overloads, mUMA the array
     * callback from onShowFileChooser; each is cleared once answered.
     */
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    private static final int FCR = 1;
    /**
     * Request code used by both chooser paths, and the only one onActivityResult acts on.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * The overloads chain down to the three-argument form, which always opens a picker for any
     * type, whatever acceptType and capture hold.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUM = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * "file:" URI of the most recent camera temp file, returned when the camera reports success
     * without intent data.
     */
    private String mCM;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lollipop and later answer mUMA, older versions answer mUM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] result = null;
            // result stays null for a cancelled pick or another request code; a camera return with
            // no intent uses mCM, and a picker return uses the intent's data string.
            if (resultCode == RESULT_OK && requestCode == FILECHOOSER_RESULTCODE) {
                if (mUMA == null) {
                    return;
                }
                if (intent == null) {
                    if (mCM != null) {
                        result = new Uri[]{Uri.parse(mCM)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // A stored callback is answered and then cleared, so the next onShowFileChooser
            // finds nothing pending.
            if (mUMA != null)
                mUMA.onReceiveValue(result);
            mUMA = null;
        } else {
            // Older path: a cancelled pick or missing intent delivers null, otherwise the picked
            // URI.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUM)
                    return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUM.onReceiveValue(result);
                mUM = null;
            }
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory named "img_" plus a yyyyMMdd_HHmmss
     * timestamp and a random suffix from createTempFile, so repeated calls in the same second
     * still get distinct files.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
}
