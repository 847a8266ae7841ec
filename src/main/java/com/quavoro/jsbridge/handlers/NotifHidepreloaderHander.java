/*
 * Hides the loading dialog that showPreloader put on this handler's activity and answers success
 * with an empty map, even when no dialog was showing.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * device.notification.hidePreloader · hides the showPreloader dialog; answers {}.
 */
public class NotifHidepreloaderHander extends BridgeHandler {

    public NotifHidepreloaderHander(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Only an Activity context can own a preloader; any other context skips the hide but still
        // answers success.
        if (context instanceof Activity)
            Preloader.hide((Activity) context);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
