/*
 * Closes the screen holding the page, or answers an error when no activity is at hand.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * biz.navigation.close · answers {} and closes the container.
 */
public class NavCloseHandler extends BridgeHandler {

    public NavCloseHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        // The answer is sent before finish is requested, so it leaves ahead of the screen closing.
        callBackSuccess(function, new HashMap<String, Object>());
        activity.finish();
    }
}
