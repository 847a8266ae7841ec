/*
 * Static wrappers around android.util.Log that do nothing unless isDebug is true. The one-argument
 * forms log under the fixed tag; the others use the caller's tag. The class cannot be
 * instantiated.
 */
package com.quavoro.jsbridge.utils;

import android.util.Log;

public class L {
    public static final String TAG_JS = "QYNGAPP";
    public static final String TAG = "QYNGAPP";
    /**
     * Public and not final, so setting it false at runtime silences every method here.
     */
    public static  boolean isDebug = true;

    // 不允许被初始化
    private L() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // ----------------------------没有tag------------------------------

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    // ----------------------------有tag------------------------------

    /**
     * 单独记录自定义类型的Log信息
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passing the throwable makes Log include its stack trace.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }
}
