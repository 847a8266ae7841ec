/*
 * Answers the kind of the active network as one short string under "result". networkType does the
 * work and is static, so it needs no handler instance. It asks ConnectivityManager for the active
 * network, then maps a mobile network's subtype to its generation.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * device.connection.getNetworkType · answers {result}: "wifi", "2g", "3g", "4g", "5g", "unknown"
 * (connected, other type) or "none".
 */
public class ConnGetNetworkTypeHandler extends BridgeHandler {

    public ConnGetNetworkTypeHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, Object> result = new HashMap<>();
        result.put("result", networkType(context));
        callBackSuccess(function, result);
    }

    /**
     * The checks run in order: no service, no active network or not connected gives "none"; Wi-Fi
     * gives "wifi"; any other non-mobile type gives "unknown"; only a mobile network reaches the
     * subtype switch. Example: a connected mobile network with subtype LTE passes the first three
     * checks and returns "4g".
     */
    static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "wifi";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return "unknown";
        // Subtypes are grouped by generation. IWLAN counts as "4g" and NR as "5g". Any subtype not
        // listed, including NETWORK_TYPE_UNKNOWN, falls to default and gives "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }
}
