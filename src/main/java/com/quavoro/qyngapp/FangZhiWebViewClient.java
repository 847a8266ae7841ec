package com.quavoro.qyngapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of {@link GrassFangZhilActivity}'s page in its own web view. */
class FangZhiWebViewClient extends WebViewClient {
    private final GrassFangZhilActivity activity;

    FangZhiWebViewClient(GrassFangZhilActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
