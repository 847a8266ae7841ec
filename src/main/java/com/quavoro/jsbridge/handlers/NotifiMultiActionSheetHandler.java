/*
 * Shows a multiple-choice list built from otherButtons, pre-ticks the indexes in selectedButtons,
 * and on confirm answers the ticked indexes in ascending order. The cancel button or any other
 * cancel of the dialog answers an error instead. The checked array is shared: the dialog reads the
 * initial ticks from it, the multi-choice listener keeps it up to date, and the confirm listener
 * reads the final state. strings is also used by NotifModalHandler for its labels.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * device.notification.multiActionSheet · data {title, otherButtons:[...], selectedButtons:[index],
 * confirmButton, cancelButton} · a multiple-choice list; answers {buttonIndexes:[...]} with the
 * ticked indexes on confirm, an error "用户取消" on cancel.
 */
public class NotifiMultiActionSheetHandler extends BridgeHandler {

    public NotifiMultiActionSheetHandler(Context context) {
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
        String[] items = strings(object.optJSONArray("otherButtons"));
        // Sized to the items so every selected index can be checked against its bounds.
        final boolean[] checked = new boolean[items.length];
        JSONArray selected = object.optJSONArray("selectedButtons");
        if (selected != null)
            for (int i = 0; i < selected.length(); i++) {
                // Non-numeric entries become -1, and out-of-range entries are skipped: with three
                // items, [0, 5, "x"] ticks only row 0. Duplicate indexes just tick the same row
                // again.
                int index = selected.optInt(i, -1);
                if (index >= 0 && index < checked.length)
                    checked[index] = true;
            }
        String confirm = object.optString("confirmButton");
        String cancel = object.optString("cancelButton");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps the shared array in step with the user's taps so the confirm
                        // listener sees the final state.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(confirm.isEmpty() ? "确定" : confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Scans in order, so the indexes come out ascending: rows 2 and 0 ticked
                        // give [0, 2], and nothing ticked gives an empty list.
                        List<Integer> indexes = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++)
                            if (checked[i])
                                indexes.add(i);
                        Map<String, Object> result = new HashMap<>();
                        result.put("buttonIndexes", indexes);
                        callBackSuccess(function, result);
                    }
                })
                .setNegativeButton(cancel.isEmpty() ? "取消" : cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackError(function, "用户取消");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBackError(function, "用户取消");
                    }
                });
        String title = object.optString("title");
        if (!title.isEmpty())
            builder.setTitle(title);
        builder.show();
    }

    /** The array's entries as text; an empty array for null. */
    static String[] strings(JSONArray array) {
        if (array == null)
            return new String[0];
        // The length follows the JSON array exactly, so callers can use the same positions as in
        // the source array.
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++)
            items[i] = array.optString(i);
        return items;
    }
}
