/*
 * Reads and writes settings in one private SharedPreferences file, opened from the application
 * context on each call. The key methods return names that carry a prefix in training mode, so each
 * setting keeps separate values per mode, and callers pass those names to saveData and getData.
 * saveData picks the typed put from the runtime type of the value, and getData picks the typed get
 * from the type of the default. A key should be read with a default of the type it was saved with,
 * as SharedPreferences throws ClassCastException on a mismatch.
 */
package com.quavoro.qyngcom.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavoro.qyngcom.utils.AppUtil;

/**
 * App-wide settings kept in their own preferences file. A value is read back with the type of its
 * default.
 */
public class ShareData {
    private static final String FILE = "share_data";

    /**
     * These are methods, not constants, so the mode is checked on each call and the key follows a
     * mode switch at once.
     */
    public static String AREA_VERSION_KEY() {
        return key("AREA_VERSION_KEY");
    }

    public static String UPDATE_PRODUCT_TIME_KEY() {
        return key("UPDATE_PRODUCT_TIME_KEY");
    }

    public static String UPDATE_VERIFYRULE_PRODUCT_TIME_KEY() {
        return key("UPDATE_VERIFYRULE_PRODUCT_TIME_KEY");
    }

    /**
     * Training mode keeps its own copies, as its database does.
     */
    private static String key(String name) {
        // For example "AREA_VERSION_KEY" becomes "system_peixun_AREA_VERSION_KEY" in training
        // mode.
        return AppUtil.isPeiXunMode(MApplication.getContext()) ? "system_peixun_" + name : name;
    }

    private static SharedPreferences sp() {
        return MApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored through toString, e.g. a Double 1.5 as "1.5"; putString
            // with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply commits to memory at once and writes to disk in the background, reporting no
        // success or failure.
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        SharedPreferences sp = sp();
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null default, or one of any other type, is read as a string, e.g. a Double default 1.5
        // returns "1.5" when the key is absent.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
