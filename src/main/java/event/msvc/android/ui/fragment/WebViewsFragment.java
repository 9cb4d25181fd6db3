/*
 * Builds the WebView when the view is created and, if online, sends one page request through
 * CommonPresenter with the tab's identifiers and the saved session values. The presenter answers
 * through onPageResponse, which fills that same WebView, so the view must exist before the request
 * goes out. The fragment implements the contract's view interface so it can receive that callback.
 */
package event.msvc.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

/**
 * One TabsActivity page. The tab (argument "listing") is a page entry of its own: its page is
 * fetched with getPageData and its html, or else its url, is shown in a WebView.
 */
public class WebViewsFragment extends Fragment implements CommonContractor.View {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_views, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        PageDataList listing = getArguments() != null ? (PageDataList) getArguments().getSerializable("listing") : null;
        // Without a tab or without a connection no request is sent, and the page stays blank with
        // no message.
        if (listing != null && Utils.isNetworkAvailable(getActivity())) {
            PrefsUtil prefsUtil = new PrefsUtil(getActivity());
            new CommonPresenter(this).pageRequest(new PageDataRequest(prefsUtil.getString("pref_token"),
                    listing.getPageType(), listing.getContentType(), prefsUtil.getInt("pref_user_id"),
                    prefsUtil.getString("pref_mobile"), prefsUtil.getInt("pref_event_id"),
                    listing.getEventTabId(), listing.getBtnId()));
        }
        return view;
    }

    @Override
    public void onPageResponse(PageDataResponse response) {
        // The reply can arrive after the fragment has been removed, when getActivity would be
        // null, so it is dropped then.
        if (!isAdded() || response == null) {
            return;
        }
        if (response.isStatus() && response.getPageData() != null) {
            if (!TextUtils.isEmpty(response.getPageData().getHtml())) {
                webView.loadDataWithBaseURL("file:///android_asset/", response.getPageData().getHtml(), "text/html", "UTF-8", "");
            } else if (!TextUtils.isEmpty(response.getPageData().getUrl())) {
                webView.loadUrl(response.getPageData().getUrl());
            }
        } else if (response.getCode() == 208) {
            // Code 208 ends the session and returns to sign-in; any other failure shows the
            // server's message.
            Utils.clear(getActivity(), false);
        } else {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
