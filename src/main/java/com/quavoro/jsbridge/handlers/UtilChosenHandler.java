/*
 * Shows a single-choice list of the keys from source, pre-selects the entry whose key equals
 * selectedKey, and answers the tapped entry's key and value. A tap answers and dismisses at once,
 * with no confirm button. The dismiss listener answers an error for every other way the dialog
 * closes. The answered flag shared by both listeners keeps the page from getting both answers.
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
 * biz.util.chosen · data {source:[{key, value}], selectedKey} · a single-choice list showing the
 * keys; answers the chosen {key, value}, an error "用户取消" when closed.
 */
public class UtilChosenHandler extends BridgeHandler {

    public UtilChosenHandler(Context context) {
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
        JSONArray source = object.optJSONArray("source");
        // An empty list would give a dialog with nothing to pick, so it is rejected up front.
        if (source == null || source.length() == 0) {
            callBackError(function, "没有可选择的内容");
            return;
        }
        final String[] keys = new String[source.length()];
        final String[] values = new String[source.length()];
        String selectedKey = object.optString("selectedKey");
        int checked = -1;
        for (int i = 0; i < keys.length; i++) {
            // Entries that are not objects get an empty key and value instead of failing the whole
            // list.
            JSONObject item = source.optJSONObject(i);
            keys[i] = item == null ? "" : item.optString("key");
            values[i] = item == null ? "" : item.optString("value");
            // When keys repeat, the last match wins. No match leaves checked at -1, so no row is
            // pre-selected. An empty or missing selectedKey matches entries whose key is empty or
            // missing.
            if (keys[i].equals(selectedKey))
                checked = i;
        }
        // A one-element array lets the anonymous listeners set the flag. The click sets it before
        // dismiss(), so the dismiss listener does not also send an error.
        final boolean[] answered = {false};
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(keys, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        Map<String, Object> result = new HashMap<>();
                        result.put("key", keys[which]);
                        result.put("value", values[which]);
                        callBackSuccess(function, result);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0])
                            callBackError(function, "用户取消");
                    }
                })
                .show();
    }
}
