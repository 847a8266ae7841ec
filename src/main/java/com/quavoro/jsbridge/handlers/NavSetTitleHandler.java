/*
 * Sets the bridge screen's title from the "title" key and answers success; any other kind of
 * context gets an error instead.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;

import java.util.HashMap;

/**
 * biz.navigation.setTitle · data {title} · sets the container's title; answers {}.
 */
public class NavSetTitleHandler extends BridgeHandler {

    public NavSetTitleHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!(context instanceof BridgeBaseActivity)) {
            callBackError(function, "当前页面不支持设置标题");
            return;
        }
        ((BridgeBaseActivity) context).setTitle(parseData(data).optString("title"));
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
