package com.quavoro.qyngapp.experiment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The trial's records page of {@link ExperimentDetailActivity}: its links open in the same view. */
class DetailWebViewClient extends WebViewClient {
    private final ExperimentDetailActivity activity;

    DetailWebViewClient(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
