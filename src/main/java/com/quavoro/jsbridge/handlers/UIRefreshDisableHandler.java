/*
 * Turns off the web view's pull-to-refresh and answers success with an empty map; without a web
 * view it answers an error instead.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import java.util.HashMap;

/**
 * ui.pullToRefresh.disable · turns off pull-to-refresh of the container; answers {}.
 */
public class UIRefreshDisableHandler extends BridgeHandler {
    private final JsBridgeWebView webView;

    public UIRefreshDisableHandler(Context context, JsBridgeWebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // A null web view from the constructor is reported to the page as an error rather than
        // dereferenced.
        if (webView == null) {
            callBackError(function, "当前页面不支持下拉刷新");
            return;
        }
        webView.setRefreshEnable(false);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
