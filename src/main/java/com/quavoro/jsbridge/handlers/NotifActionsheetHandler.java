/*
 * Shows a list dialog built from the "otherButtons" strings with a cancel button, and answers the
 * choice through NotifConfirmHandler.answer. Tapping an item gives its position in the list, which
 * is its index in otherButtons; the cancel button and dismissing the dialog both give -1. The
 * dialog needs the current activity, so without one the page gets an error.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * device.notification.actionSheet · data {title, cancelButton, otherButtons:[...]} · answers
 * {buttonIndex}: the index in otherButtons, -1 for cancel.
 */
public class NotifActionsheetHandler extends BridgeHandler {

    public NotifActionsheetHandler(Context context) {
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
        String[] items = NotifiMultiActionSheetHandler.strings(object.optJSONArray("otherButtons"));
        String cancel = object.optString("cancelButton");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotifConfirmHandler.answer(function, which);
                    }
                })
                .setNegativeButton(cancel.isEmpty() ? "取消" : cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotifConfirmHandler.answer(function, -1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        NotifConfirmHandler.answer(function, -1);
                    }
                });
        String title = object.optString("title");
        // Without a title the dialog shows only the list and the cancel button.
        if (!title.isEmpty())
            builder.setTitle(title);
        builder.show();
    }
}
