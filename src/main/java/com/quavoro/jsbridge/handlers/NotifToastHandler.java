/*
 * Shows a toast with the page's text, optionally after a delay, and answers success at once
 * without waiting for the toast.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * device.notification.toast · data {text, duration (s), delay (s)} · shows the text (long when
 * duration is 3.5 s or more) after the delay; answers {} at once.
 */
public class NotifToastHandler extends BridgeHandler {

    public NotifToastHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        final String text = object.optString("text");
        // duration is in seconds and only chooses between Android's two lengths: 2 (the default)
        // gives short, and 3.5 or more gives long.
        final int length = object.optDouble("duration", 2) >= 3.5 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // Seconds to milliseconds: delay 1.5 becomes 1500, while 0.0004 truncates to 0 and the
        // toast shows at once.
        long delay = (long) (object.optDouble("delay", 0) * 1000);
        // The application context is used so a delayed toast does not keep a reference to the
        // page's activity.
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, length).show();
            }
        };
        // Delayed toasts are posted on the main looper; an immediate one runs on the calling
        // thread.
        if (delay > 0)
            new Handler(Looper.getMainLooper()).postDelayed(show, delay);
        else
            show.run();
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
