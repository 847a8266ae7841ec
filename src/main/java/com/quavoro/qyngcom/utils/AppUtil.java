/*
 * Answers build questions from the Context's package name and the PackageManager entry for it. A
 * null context or a failed lookup gives false, 0 or "".
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Build facts read from the installed package: the basic and the training builds are told from
 * the premium app by their package names.
 */
public class AppUtil {
    private static final String PREMIUM_PACKAGE = "com.quavoro.qyngapp";

    public static boolean isBasicApp(Context context) {
        // Any package not starting with the premium prefix counts as basic, so the premium prefix
        // plus ".peixun" is not basic.
        return context != null && !context.getPackageName().startsWith(PREMIUM_PACKAGE);
    }

    public static boolean isPeiXunMode(Context context) {
        return context != null && context.getPackageName().endsWith(".peixun");
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
