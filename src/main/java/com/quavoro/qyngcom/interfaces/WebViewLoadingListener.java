package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.MyWebView;

import org.json.JSONObject;

/**
 * Page events of a {@link MyWebView}: loading start and end, link taps (the view does not follow
 * links itself), load errors and the page's script calls through window.jj.JsCB.
 */
public interface WebViewLoadingListener {

    void LoadingStarted();

    void LoadingFinished();

    /**
     * A link was tapped; the listener decides whether to load it.
     */
    void OverrideUrlLoading(String url);

    void LoadingError(int errorCode, String description, String failingUrl);

    /**
     * A script call: code and the parsed "info" of the JSON the page sent (either may be empty or
     * null when the JSON could not be read), and that JSON itself. Runs on a WebView thread.
     */
    void JavaScript(String code, MyWebView.Jsmodel jsmodel, JSONObject json);
}
