/*
 * Answers the page's alert call with a modal one-button dialog on the handler's activity. The
 * callback fires with an empty map only when that button is pressed, so the page waits until then.
 * A missing title falls back to a default heading, and an empty buttonName to a default label.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * device.notification.alert · data {title, message, buttonName} · shows a one-button dialog and
 * answers {} when the button is pressed.
 */
public class NotifAlterHandler extends BridgeHandler {

    public NotifAlterHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        Activity activity = getActivity();
        // Without an activity no dialog can be shown, so the page gets an error at once instead of
        // waiting.
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        JSONObject object = parseData(data);
        String button = object.optString("buttonName");
        // setCancelable(false) stops back-press from closing the dialog, which would otherwise
        // leave the callback unanswered.
        new AlertDialog.Builder(activity)
                .setTitle(object.optString("title", "提示"))
                .setMessage(object.optString("message"))
                .setCancelable(false)
                .setPositiveButton(button.isEmpty() ? "确定" : button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackSuccess(function, new HashMap<String, Object>());
                    }
                })
                .show();
    }
}
