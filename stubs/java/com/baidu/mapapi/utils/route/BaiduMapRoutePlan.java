// Stand-in for the Baidu Map SDK (not served): a driving route opens in the Baidu Map app when it is installed; without it (and with web routes off) the call fails, as the SDK's does.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {
    static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static boolean supportWebRoute = true;

    public static void setSupportWebRoute(boolean support) {
        supportWebRoute = support;
    }

    /**
     * Opens the route in the Baidu Map app. Without the app: false when web routes are allowed
     * (no browser page here), an IllegalStateException when they are not.
     */
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (supportWebRoute) return false;
            throw new IllegalStateException("Baidu Map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + option.startPoint.latitude + "," + option.startPoint.longitude + "&destination="
                + option.endPoint.latitude + "," + option.endPoint.longitude + "&mode=driving"));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
    }
}
