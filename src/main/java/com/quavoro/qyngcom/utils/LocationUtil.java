package com.quavoro.qyngcom.utils;

import com.baidu.location.BDLocation;

/**
 * Location helpers.
 */
public class LocationUtil {

    /** A fix with a position: not null and not the SDK's 4.9E-324 / 0 "no position" values. */
    public static boolean isValid(BDLocation location) {
        if (location == null) return false;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return lat != Double.MIN_VALUE && lng != Double.MIN_VALUE && !(lat == 0 && lng == 0);
    }
}
