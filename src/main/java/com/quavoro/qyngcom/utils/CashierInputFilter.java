package com.quavoro.qyngcom.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money and quantity fields: digits with at most one decimal point and at most
 * two decimals, and a whole value no larger than the given maximum. An edit that would break one
 * of these rules is dropped; a leading "." becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;

    private final double maxValue;

    public CashierInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            if ((c < '0' || c > '9') && c != '.') {
                return "";
            }
        }
        String result = dest.subSequence(0, dstart) + typed + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Deleting everything is always allowed.
            return null;
        }
        int point = result.indexOf(POINTER);
        if (point != result.lastIndexOf(POINTER)) {
            return "";
        }
        if (point >= 0 && result.length() - point - 1 > POINTER_LENGTH) {
            return "";
        }
        if (dstart == 0 && typed.equals(POINTER)) {
            // "." typed at the front becomes "0.", e.g. "." → "0." and ".5" → "0.5".
            return "0.";
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // null keeps the typed text as it is.
        return null;
    }
}
