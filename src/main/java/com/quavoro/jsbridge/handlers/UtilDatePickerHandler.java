/*
 * Opens a date picker at the page's value, or at today, and answers the picked date in the page's
 * pattern. One SimpleDateFormat both parses the incoming value and formats the answer, so both use
 * the same pattern. As in UtilChosenHandler, an answered flag shared by the date-set and dismiss
 * listeners turns any close without a pick into an error.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * biz.util.datepicker · data {format (default "yyyy-MM-dd"), value (in that format)} · a date
 * picker starting at value (today when missing); answers {value} in the format, an error
 * "用户取消" when closed.
 */
public class UtilDatePickerHandler extends BridgeHandler {

    public UtilDatePickerHandler(Context context) {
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
        String pattern = object.optString("format");
        SimpleDateFormat format;
        try {
            // An invalid pattern throws IllegalArgumentException and falls back to the default, so
            // a bad format never fails the call.
            format = new SimpleDateFormat(pattern.isEmpty() ? "yyyy-MM-dd" : pattern, Locale.CHINA);
        } catch (IllegalArgumentException e) {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        final SimpleDateFormat dateFormat = format;
        // The Calendar keeps the time of day from now or from the parsed value; this only shows in
        // patterns that print time fields.
        final Calendar calendar = Calendar.getInstance();
        String value = object.optString("value");
        if (!value.isEmpty())
            try {
                // A value that does not match the pattern is ignored and the picker opens on
                // today; for example, a slash-separated value fails under the default dash
                // pattern.
                calendar.setTime(dateFormat.parse(value));
            } catch (ParseException ignored) {
            }
        final boolean[] answered = {false};
        // The flag is set in this listener so the dismiss listener, which also runs after a pick,
        // does not add an error.
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                answered[0] = true;
                // The picker's month is zero-based, the same as Calendar.set expects, so no
                // adjustment is needed. With the default pattern the answer is yyyy-MM-dd text.
                calendar.set(year, month, dayOfMonth);
                Map<String, Object> result = new HashMap<>();
                result.put("value", dateFormat.format(calendar.getTime()));
                callBackSuccess(function, result);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0])
                    callBackError(function, "用户取消");
            }
        });
        dialog.show();
    }
}
