package com.quavoro.kit.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device facts: an install id (or the IMEI on scanner devices), the phone model, the network.
 */
public class MSysUtils {
    private static final String KEY_UUID = "sys_device_uuid";
    private static final String KEY_IMEI = "sys_device_imei";

    /**
     * A stored IMEI on scanner devices, else a random id made once and kept.
     */
    public static String getUUID(Context context, boolean isGunScan) {
        MSPUtils sp = new MSPUtils(context);
        String imei = findShareImie(context);
        if (isGunScan && imei.length() > 0) {
            return imei;
        }
        String uuid = sp.getString(KEY_UUID);
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            sp.setString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * "imei" and the device id on scanner devices; "" elsewhere or when it can't be read.
     */
    public static String getDeviceUUID(Context context, boolean isGunScan) {
        if (!isGunScan) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null || id.length() == 0 ? "" : "imei" + id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String findShareImie(Context context) {
        return new MSPUtils(context).getString(KEY_IMEI);
    }

    public static void saveImeiToShare(Context context, String imei) {
        new MSPUtils(context).setString(KEY_IMEI, imei);
    }

    public static String getPhoneInfoMaition() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
