/*
 * Shows the per-activity loading dialog through Preloader with the page's text or a default. It
 * answers success right away rather than when the dialog closes. On unregister it hides the dialog
 * so it does not outlive the handler.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * device.notification.showPreloader · data {text} (default "加载中...") · shows a loading dialog
 * until hidePreloader; answers {}.
 */
public class NotifShowpreloaderHander extends BridgeHandler {

    public NotifShowpreloaderHander(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        String text = parseData(data).optString("text");
        Preloader.show(activity, text.isEmpty() ? "加载中..." : text);
        callBackSuccess(function, new HashMap<String, Object>());
    }

    /**
     * Hiding here also covers a page that showed the preloader but did not call hidePreloader
     * before the handler was unregistered.
     */
    @Override
    public void onUnRegister() {
        if (context instanceof Activity)
            Preloader.hide((Activity) context);
    }
}
