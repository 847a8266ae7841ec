package com.quavoro.qyngcom.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take only digits, and only while the whole number stays at most max; an
 * edit that would go beyond max (or beyond long) is dropped.
 */
public class mInputFilter implements InputFilter {

    private final long max;

    public mInputFilter(long max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String result = dest.subSequence(0, dstart) + digits.toString()
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return digits.length() == end - start ? null : digits.toString();
        }
        try {
            if (Long.parseLong(result) > max) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // null keeps the typed text as it is.
        return digits.length() == end - start ? null : digits.toString();
    }
}
