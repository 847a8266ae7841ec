// Stand-in for the Baidu Map SDK (not served): the Baidu Map app is never installed here, so no route opens.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    private static boolean supportWebRoute = true;

    public static void setSupportWebRoute(boolean support) {
        supportWebRoute = support;
    }

    /** Returns false: there is no Baidu Map app to open. */
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        return false;
    }

    public static void finish(Context context) {
    }
}
