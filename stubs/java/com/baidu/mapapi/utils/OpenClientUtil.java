// Stand-in for the Baidu Map SDK (not served): would open the Baidu Map app's download page; opens nothing.
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}
