/*
 * Stops a running refresh spinner on the web view and answers success; it does not disable
 * pull-to-refresh as a feature.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import java.util.HashMap;

/**
 * ui.pullToRefresh.stop · stops the refresh spinner of the container; answers {}.
 */
public class UIRefreshStopHandler extends BridgeHandler {
    private final JsBridgeWebView webView;

    public UIRefreshStopHandler(Context context, JsBridgeWebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (webView == null) {
            callBackError(function, "当前页面不支持下拉刷新");
            return;
        }
        // false stops the current spinner; calling this when nothing is refreshing still answers
        // success.
        webView.setRefreshing(false);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
