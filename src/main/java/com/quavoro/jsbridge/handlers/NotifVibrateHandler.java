/*
 * Vibrates the device for the requested number of milliseconds and answers success. It answers an
 * error when there is no vibrator or the call throws a SecurityException.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.os.Vibrator;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * device.notification.vibrate · data {duration} (ms, default 300) · vibrates and answers {}.
 */
public class NotifVibrateHandler extends BridgeHandler {

    public NotifVibrateHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        long duration = parseData(data).optLong("duration", 300);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            callBackError(function, "设备不支持振动");
            return;
        }
        try {
            // Zero or negative durations fall back to 300 ms, the same as a missing value.
            vibrator.vibrate(duration > 0 ? duration : 300);
            callBackSuccess(function, new HashMap<String, Object>());
        } catch (SecurityException e) {
            callBackError(function, "没有振动权限");
        }
    }
}
