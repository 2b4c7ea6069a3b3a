/*
 * The screen shows an HTML text rather than a URL. The arguments' title goes to the toolbar, and
 * ARG_CONTENT is loaded as UTF-8 HTML with no base URL.
 */
package com.fennovo.baselibrary.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.baselibrary.R;

/**
 * Shows a page: its title (ARG_TITLE) in the toolbar and its HTML content (ARG_CONTENT).
 */
public class WebViewFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText(getArguments().getString(AppDefs.ARG_TITLE));
        WebView webView = view.findViewById(R.id.webview);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, getArguments().getString(AppDefs.ARG_CONTENT), "text/html", "utf-8", null);
    }
}
