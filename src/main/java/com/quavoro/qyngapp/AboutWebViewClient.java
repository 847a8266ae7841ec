package com.quavoro.qyngapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of {@link AboutActivity}'s page inside its web view.
 */
class AboutWebViewClient extends WebViewClient {
    private final AboutActivity activity;

    AboutWebViewClient(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
}
