/*
 * Shows a two-button confirm dialog and reports the pressed button as buttonIndex: 0 for the
 * positive button (first label) and 1 for the negative button (second label). Labels come from
 * buttonLabels, each with its own default. answer builds the result map and is reused by
 * NotifModalHandler, so both dialogs answer in the same shape.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * device.notification.confirm · data {title, message, buttonLabels:[ok, cancel]} · answers
 * {buttonIndex} with the index of the pressed label (0 = first).
 */
public class NotifConfirmHandler extends BridgeHandler {

    public NotifConfirmHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        JSONObject object = parseData(data);
        JSONArray labels = object.optJSONArray("buttonLabels");
        // Each label falls back separately: buttonLabels ["Yes"] gives ok = "Yes" and the default
        // cancel, since length 1 is not > 1; a null or empty array gives both defaults.
        String ok = labels != null && labels.length() > 0 ? labels.optString(0) : "确定";
        String cancel = labels != null && labels.length() > 1 ? labels.optString(1) : "取消";
        // Not cancelable, so the two buttons are the only ways to close it, and each answers the
        // page.
        new AlertDialog.Builder(activity)
                .setTitle(object.optString("title", "提示"))
                .setMessage(object.optString("message"))
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(function, 0);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(function, 1);
                    }
                })
                .show();
    }

    /**
     * Package-private so other dialogs can answer as {buttonIndex: n}; index is whatever the
     * caller passes, not Android's which value.
     */
    static void answer(CallBackFunction function, int index) {
        Map<String, Object> result = new HashMap<>();
        result.put("buttonIndex", index);
        callBackSuccess(function, result);
    }
}
