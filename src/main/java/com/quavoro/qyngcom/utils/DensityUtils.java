package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions against the device's display density.
 */
public class DensityUtils {

    /**
     * dp to whole pixels, as TypedValue converts them (e.g. 100dp is 300px at density 3).
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
