package com.quavoro.qyngcom.jpush;

import android.content.Context;

import com.quavoro.qyngcom.base.AppConfig;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's one door to the push service: start it, stop and resume it, and tie it to the
 * signed-in user through an alias.
 */
public class MJPushInterface {

    public static void init(Context context) {
        JPushInterface.setDebugMode(AppConfig.IS_DEVELOP);
        JPushInterface.init(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.setAlias(context, sequence, alias);
    }
}
