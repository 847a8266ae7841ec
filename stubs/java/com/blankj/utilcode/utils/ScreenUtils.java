// Stand-in for AndroidUtilCode 1.x (not served): screen size from the display metrics.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
