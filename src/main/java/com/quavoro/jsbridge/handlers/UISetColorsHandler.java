/*
 * Passes the page's colors array to the web view, which applies it to the refresh spinner, and
 * answers success. A missing web view or an empty color list is answered with an error.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * ui.progressBar.setColors · data {colors:[0xAARRGGBB numbers or "#RRGGBB"]} · sets the colours of
 * the pull-to-refresh spinner; answers {}.
 */
public class UISetColorsHandler extends BridgeHandler {
    private final JsBridgeWebView webView;

    public UISetColorsHandler(Context context, JsBridgeWebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (webView == null) {
            callBackError(function, "当前页面不支持设置颜色");
            return;
        }
        JSONArray colors = parseData(data).optJSONArray("colors");
        // A missing or empty array is rejected before the web view is touched, so setColor always
        // receives at least one entry.
        if (colors == null || colors.length() == 0) {
            callBackError(function, "缺少颜色");
            return;
        }
        // The raw JSONArray is forwarded as is; reading numbers or "#RRGGBB" strings is left to
        // the web view.
        webView.setColor(colors);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
