package com.quavoro.kit.utils.util;

import android.text.TextUtils;

/**
 * Text checks.
 */
public class MTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean notEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Empty, blank, or the text "null".
     */
    public static boolean isAbsolutelyEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
