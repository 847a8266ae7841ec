/*
 * Static helpers for map work: geometry checks on coordinate lists, distance and centre
 * calculations, projecting screen corners onto the map, distance text, rendering a view to a
 * bitmap, and launching driving routes. startNavi is the one multi-step path. It tries the Baidu
 * map route first; on any exception it converts both points with bgToGcj and hands them to a
 * second map app if isInstallAMap finds it, and otherwise offers the Baidu install dialog. The
 * only shared state is isToBaiduNav.
 */
package com.quavoro.qyngcom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.quavoro.qyngcom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
    /**
     * Set to true by startNavi once the Baidu route call returns without throwing; nothing in this
     * class resets it.
     */
    public static boolean isToBaiduNav = false;

    /**
     * Treats the list as a closed polygon and returns false as soon as two non-adjacent edges
     * intersect. Edge (i-1, i) is paired with every edge starting two vertices later, and j ==
     * size stands for the closing edge (last, first), which is skipped for i == 1 because it
     * shares vertex 0. For a square 0,1,2,3 it checks 0-1 against 2-3 and 1-2 against 3-0. Fewer
     * than four points means no checks and a result of true.
     */
    public static boolean isApprovedPolygon(List<LatLng> points) {
        for (int i = 1; i < points.size(); i++) {
            LatLng wzA = points.get(i - 1);
            LatLng wzB = points.get(i);
            for (int j = i + 2; j <= points.size(); j++) {
                if (j == points.size()) {
                    if (i != 1) {
                        LatLng wzC = points.get(points.size() - 1);
                        LatLng wzD = points.get(0);
                        if (intersection(wzA.longitude, wzA.latitude,
                                wzB.longitude, wzB.latitude,
                                wzC.longitude, wzC.latitude,
                                wzD.longitude, wzD.latitude)) {
                            return false;
                        }
                    }
                } else {
                    LatLng wzC = points.get(j - 1);
                    LatLng wzD = points.get(j);
                    if (intersection(wzA.longitude, wzA.latitude,
                            wzB.longitude, wzB.latitude,
                            wzC.longitude, wzC.latitude,
                            wzD.longitude, wzD.latitude)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rejects by bounding boxes first, then runs a straddle test with cross products. A product is
     * positive only when both ends of one segment lie strictly on the same side of the other's
     * line, so touching or collinear overlap counts as intersecting. For (0,0)-(2,2) against
     * (0,2)-(2,0) both products are -16, giving true.
     */
    public static boolean intersection(double Ax, double Ay, double Bx, double By, double Cx, double Cy, double Dx, double Dy) {
        if (Math.max(Ax, Bx) < Math.min(Cx, Dx)
                || Math.max(Ay, By) < Math.min(Cy, Dy)
                || Math.max(Cx, Dx) < Math.min(Ax, Bx)
                || Math.max(Cy, Dy) < Math.min(Ay, By)) {
            return false;
        } else {
            if (((Ax - Cx) * (Dy - Cy) - (Ay - Cy) * (Dx - Cx))
                    * ((Bx - Cx) * (Dy - Cy) - (By - Cy) * (Dx - Cx)) > 0
                    || ((Cx - Ax) * (By - Ay) - (Cy - Ay) * (Bx - Ax))
                    * ((Dx - Ax) * (By - Ay) - (Dy - Ay) * (Bx - Ax)) > 0) {
                return false;
            }
        }
        return true;
    }

    public static double getDistance(LatLng point1, LatLng point2) {
        return DistanceUtil.getDistance(point1, point2);
    }

    public static LatLng getCenterLatlng(LatLng point1, LatLng point2) {
        return new LatLng((point1.latitude + point2.latitude) / 2, (point1.longitude + point2.longitude) / 2);
    }

    /**
     * Returns the centre of the bounding box of all points, which for uneven shapes differs from
     * the average of the vertices.
     */
    public static LatLng getCenterPoint(List<LatLng> points) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            boundsBuilder.include(point);
        }
        return boundsBuilder.build().getCenter();
    }

    /**
     * Zeroes the last four characters for level 0 and the last two for level 1, leaving any other
     * level unchanged, so "370102" becomes "370000" or "370100". The string needs at least four or
     * two characters respectively, or StringBuffer.replace throws.
     */
    public static String replaceByIndex(String gcd, int level) {
        StringBuffer sb = new StringBuffer(gcd);
        if (level == 0) {
            sb.replace(gcd.length() - 4, gcd.length(), "0000");
        } else if (level == 1) {
            sb.replace(gcd.length() - 2, gcd.length(), "00");
        }
        return sb.toString();
    }

    /**
     * Projects the four screen corners onto map coordinates, clockwise from top-left. The corner
     * positions come from the whole display's metrics, not from the map view's size.
     */
    public static List<LatLng> getSite(Activity mContext, BaiduMap mBaiduMap) {
        List<LatLng> siteList = new ArrayList<LatLng>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Point pointLT = new Point(0, 0);
        Point pointRT = new Point(screenWidth, 0);
        Point pointRB = new Point(screenWidth, screenHeight);
        Point pointLB = new Point(0, screenHeight);
        LatLng latLngLT = mBaiduMap.getProjection().fromScreenLocation(pointLT);
        LatLng latLngRT = mBaiduMap.getProjection().fromScreenLocation(pointRT);
        LatLng latLngRB = mBaiduMap.getProjection().fromScreenLocation(pointRB);
        LatLng latLngLB = mBaiduMap.getProjection().fromScreenLocation(pointLB);
        siteList.add(latLngLT);
        siteList.add(latLngRT);
        siteList.add(latLngRB);
        siteList.add(latLngLB);
        for (int i = 0; i < siteList.size(); i++) {
            Log.e("ssss", siteList.get(i).latitude + "," + siteList.get(i).longitude);
        }
        return siteList;
    }

    public static String distanceFormat(double distance) {
        String unit = "M";
        if (distance >= 1000) {
            unit = "KM";
            distance = distance / 1000;
        }
        // Rounds after choosing the unit: 1500 becomes 1.5 and prints "2KM", while 999.6 stays
        // below 1000 and prints "1000M".
        return String.format("%s%s", Math.round(distance), unit);
    }

    /**
     * Drops any old cache first, measures with UNSPECIFIED so the view takes its own preferred
     * size, lays it out at the origin, then enables and returns the drawing cache.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * Shifts the point by fixed offsets, converts it to a radius and an angle with small sine and
     * cosine corrections, then converts back to Cartesian form. The result is {longitude,
     * latitude}, the order startNavi reads it in.
     */
    public static double[] bgToGcj(double longitude, double latitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg[] = new double[2];
        gg[0] = z * Math.cos(theta);
        gg[1] = z * Math.sin(theta);
        return gg;
    }

    /**
     * Decides by whether a data directory for that package exists. When it does not, it shows a
     * toast and opens the store page before returning false, so a false result has already
     * launched an activity.
     */
    private static boolean isInstallAMap(Context context) {
        if (new File("/data/data/" + "com.autonavi.minimap").exists()) {
            return true;
        } else {
            ToastUtil.showShort("未安装高德地图");
            Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            return false;
        }

    }

    public static void startNavi(Context context, LatLng nowLngLat, LatLng orderLngLat) {
        if (nowLngLat != null && orderLngLat != null) {
            RouteParaOption paraOption = new RouteParaOption()
                    .startPoint(nowLngLat)
                    .endPoint(orderLngLat);
            try {
                BaiduMapRoutePlan.setSupportWebRoute(false);
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, context);
                isToBaiduNav = true;
            } catch (Exception e) {
                e.printStackTrace();
                // On the false branch, isInstallAMap has already opened a store page, and the
                // Baidu install dialog is shown as well.
                if (isInstallAMap(context)) {
                    double[] ngps = bgToGcj(nowLngLat.longitude, nowLngLat.latitude);
                    double[] ogps = bgToGcj(orderLngLat.longitude, orderLngLat.latitude);
                    openAMap(context, ngps[0], ngps[1], ogps[0], ogps[1]);
                } else {
                    showDialog(context);
                }
            }
        } else {
            ToastUtil.showShort("位置信息错误！");
        }
    }

    /**
     * Targets that package directly via setPackage and passes the app name and the destination
     * latitude and longitude in the query string.
     */
    private static void openAMap(Context context, double slon, double slat, double dlon, double dlat) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + context.getString(R.string.app_name) + "&dlat=" + dlat + "&dlon=" + dlon + "&dev=0&t=0"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 弹出对话框
     */
    private static void showDialog(final Context context) {
        // The positive button dismisses the dialog and calls OpenClientUtil to get the Baidu map
        // app; the negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
