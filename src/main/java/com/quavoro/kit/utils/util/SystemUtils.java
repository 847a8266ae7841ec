package com.quavoro.kit.utils.util;

import android.content.Context;

/**
 * Screen size in pixels, from the context's display metrics (the current orientation).
 */
public class SystemUtils {

    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int GetScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
