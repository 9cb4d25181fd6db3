/*
 * Displays a web page from the 'fileUrl' extra inside a WebView, themed by optional extras for the
 * background image and header color. onCreate reads the extras, then initViews applies them and
 * installs a WebViewClient. That client keeps navigation inside the view and toggles the progress
 * overlay, and initViews then starts the load.
 */
package event.msvc.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

public class WebViewActivity extends AppCompatActivity {

    ImageView ivBackground;

    RelativeLayout rlCommon;

    TextView tvToolbar;

    WebView webView;

    RelativeLayout progressBar;

    private PrefsUtil prefsUtil;
    private String color;
    private String bgColor;
    /**
     * bgImage and headerColor may be null or empty; initViews then falls back or skips them.
     */
    private String bgImage;
    private String fileUrl;
    private String headerColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // ButterKnife.bind must follow setContentView, because the bindings search the decor view.
        ButterKnife.bind(this);
        prefsUtil = new PrefsUtil(this);
        color = getIntent().getStringExtra("color");
        bgColor = getIntent().getStringExtra("bgColor");
        bgImage = getIntent().getStringExtra("bgImage");
        fileUrl = getIntent().getStringExtra("fileUrl");
        headerColor = getIntent().getStringExtra("headerColor");
        initViews();
    }

    void onClickBack() {
        finish();
    }

    void onClickNotification() {
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    private void initViews() {
        // The intent's image wins; the stored pref_bg_image is the fallback, and with neither the
        // layout default stays.
        if (!TextUtils.isEmpty(bgImage)) {
            Picasso.with(this).load(bgImage).fit().into(ivBackground);
        } else if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
            Picasso.with(this).load(prefsUtil.getString("pref_bg_image")).fit().into(ivBackground);
        }
        if (!TextUtils.isEmpty(headerColor)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
            // one without a leading #.
            tvToolbar.setTextColor(Color.parseColor(headerColor));
        }
        // JavaScript must be on, both for the page itself and for the script run in
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this WebView and returning true keeps navigation inside
                // the activity instead of opening an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay is shown at each page start, including links followed inside the
                // view.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Strip the page's own toolbar element once loaded
                webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error hides the overlay so it does not stay on screen when onPageFinished
                // never arrives for the request.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The load starts only after the client is installed, so the first page also triggers the
        // callbacks above.
        webView.loadUrl(fileUrl);
    }
}
