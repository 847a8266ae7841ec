// Stand-in for the Baidu Map SDK (not served): keeps the initialisation values; nothing is loaded.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context context;
    static boolean agreePrivacy;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static void setAgreePrivacy(Context ctx, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
