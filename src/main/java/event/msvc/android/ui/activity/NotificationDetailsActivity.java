/*
 * Shows one notification page handed in through the launching Intent. onCreate binds the views and
 * reads the serialized page data, then initViews styles and fills the title and description. It
 * then picks one content view by type: plain text, an image with a full-screen zoom overlay, a
 * tap-to-play video row, or an HTML web view. Tapping the image reveals the zoom overlay, the
 * cancel icon hides it again, and the video row starts VideoActivity with the page's video.
 * initViews and the video click handler both read the page data field, so onCreate must set it
 * before either runs.
 */
package event.msvc.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class NotificationDetailsActivity extends BaseActivity {

    @BindView(R.id.notification_title)
    TextView tvNotificationTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.notification)
    ImageView ivImage;
    @BindView(R.id.rl_video_bg)
    RelativeLayout rlVideo;
    @BindView(R.id.wv_with_video)
    WebView webView;
    @BindView(R.id.rl_zoom_view)
    RelativeLayout rlZoomView;
    @BindView(R.id.zv_image)
    ZoomageView zvImage;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;

    private PrefsUtil prefsUtil;
    /**
     * Both fields are filled from Intent extras in onCreate: pageData from "page_data" and pData
     * from "pData"; pageData drives everything shown on this screen.
     */
    private PageDataList pageData,pData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        // Binding has to come after setContentView so the annotated ids exist; ButterKnife throws
        // if a required id is absent from the layout.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        // If the "page_data" extra is missing this stays null, and initViews then fails at its
        // first dereference of pageData.
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        pData = (PageDataList) getIntent().getSerializableExtra("pData");
        initViews();
    }

    @OnClick(R.id.notification)
    void onClickNotification() {
        rlZoomView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_video_bg)
    void onClickVideo() {
        Intent notificationIntent = new Intent(this, VideoActivity.class);
        // The URL is passed under the "welcome_video" extra key and is read from the page data at
        // the moment of the click.
        notificationIntent.putExtra("welcome_video", pageData.getNotificationVideo());
        startActivity(notificationIntent);
    }

    @OnClick(R.id.iv_cancel)
    void onClickCancel() {
        rlZoomView.setVisibility(View.GONE);

    }

    private void initViews() {
        tvNotificationTitle.setTypeface(Utils.getFont(this, "bold"));
        tvDescription.setTypeface(Utils.getFont(this, "regular"));

        // Passes the menu data held in a static field of HomeActivity.
        showMenuData(HomeActivity.menuData);

        initData(pageData);

        showLayout(pageData.getLayoutType());

            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException on text it cannot parse; an empty or null color skips
            // recoloring, so both views keep their layout colors.
            if (!TextUtils.isEmpty(pageData.getColor())) {
                tvNotificationTitle.setTextColor(Color.parseColor(pageData.getColor()));
                tvDescription.setTextColor(Color.parseColor(pageData.getColor()));
            }

            tvNotificationTitle.setVisibility(View.VISIBLE);
            tvNotificationTitle.setText(pageData.getNotificationTitle());
            tvDescription.setText(pageData.getNotification());

        // 1 = text, 2 = image, 3 = video, anything else = HTML content
        if (pageData.getType() == 1) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(pageData.getNotification());
        } else if (pageData.getType() == 2) {
            ivImage.setVisibility(View.VISIBLE);
            // The same image is loaded twice: once into the inline view, and once scaled with
            // fit() to the zoom view's size for the overlay that onClickNotification reveals.
            Picasso.with(this).load(pageData.getNotificationImage()).into(ivImage);
            Picasso.with(this).load(pageData.getNotificationImage()).fit().into(zvImage);
        } else if (pageData.getType() == 3) {
            rlVideo.setVisibility(View.VISIBLE);
        } else {
            // Every type other than 1, 2 or 3, including 0, ends up here, and the notification
            // text is rendered as HTML.
            webView.setVisibility(View.VISIBLE);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // The asset base URL lets relative references in the HTML resolve against the app's
            // bundled assets; the empty last argument is the history URL.
            webView.loadDataWithBaseURL("file:///android_asset/", pageData.getNotification(), "text/html", "UTF-8", "");
        }

    }

}
