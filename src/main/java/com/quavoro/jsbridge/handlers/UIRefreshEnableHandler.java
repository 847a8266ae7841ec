/*
 * Turns the web view's pull-to-refresh back on and answers success with an empty map, the
 * counterpart of UIRefreshDisableHandler.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import java.util.HashMap;

/**
 * ui.pullToRefresh.enable · turns on pull-to-refresh (a pull reloads the page) of the container; answers {}.
 */
public class UIRefreshEnableHandler extends BridgeHandler {
    private final JsBridgeWebView webView;

    public UIRefreshEnableHandler(Context context, JsBridgeWebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // With a null web view the page gets an error and nothing is changed.
        if (webView == null) {
            callBackError(function, "当前页面不支持下拉刷新");
            return;
        }
        // Only switches the feature on; what a pull then does is decided inside the web view.
        webView.setRefreshEnable(true);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
