/*
 * Shows toasts on the application context, so callers need no Context of their own. All four short
 * and long overloads, including the two taking a string resource id, pass through show.
 */
package com.quavoro.qyngcom.utils;

import android.widget.Toast;

import com.quavoro.qyngcom.base.MApplication;

/**
 * Toasts on the application context; an empty message shows nothing.
 */
public class ToastUtil {

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(MApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(MApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void show(CharSequence message, int duration) {
        // A null or zero-length message returns without showing anything. This also applies when a
        // resource id resolves to an empty string.
        if (message != null && message.length() > 0) {
            Toast.makeText(MApplication.getContext(), message, duration).show();
        }
    }
}
