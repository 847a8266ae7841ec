/*
 * Shows the web view's input bar with the page's placeholder and prefill text, and answers with
 * the text the user sends, through a send listener set on the web view. Each call replaces that
 * listener, so only the latest request's callback receives later sends.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * ui.input.plain · data {placeholder, text} · shows the container's input bar under the page;
 * answers {text} when the user sends a non-empty text (the bar then hides).
 */
public class UIInputHandler extends BridgeHandler {
    private final JsBridgeWebView webView;

    public UIInputHandler(Context context, JsBridgeWebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // The web view may be null when the handler is constructed; in that case the page gets an
        // error.
        if (webView == null) {
            callBackError(function, "当前页面不支持输入框");
            return;
        }
        JSONObject object = parseData(data);
        webView.setOnSendInputLisenter(new JsBridgeWebView.OnSendInputLisenter() {
            @Override
            public void onSend(String txt) {
                Map<String, Object> result = new HashMap<>();
                result.put("text", txt);
                callBackSuccess(function, result);
            }
        });
        webView.setShowInput(object.optString("placeholder"), object.optString("text"));
    }
}
