/*
 * Reads the Wi-Fi connection the device is on through the application context's WifiManager and
 * answers {ssid, macIp}, or an error text when there is no service, no connection or no
 * permission.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * device.base.getInterface · answers {ssid, macIp} of the Wi-Fi hotspot the device is on
 * (macIp = the access point's BSSID); an error when not on Wi-Fi.
 */
public class BaseGetInterfaceHandler extends BridgeHandler {

    public BaseGetInterfaceHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // getNetworkId() is -1 when the device is not joined to a network, so a missing
            // WifiManager and a missing connection give the same error.
            if (info == null || info.getNetworkId() == -1) {
                callBackError(function, "未连接WiFi");
                return;
            }
            String ssid = info.getSSID();
            // The SSID is reported wrapped in double quotes, so "\"Office\"" becomes Office; other
            // forms pass unchanged. The length > 1 check matters for a lone quote: it both starts
            // and ends with a quote, and substring(1, 0) would throw.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
                ssid = ssid.substring(1, ssid.length() - 1);
            Map<String, Object> result = new HashMap<>();
            result.put("ssid", ssid);
            result.put("macIp", info.getBSSID());
            callBackSuccess(function, result);
        } catch (SecurityException e) {
            callBackError(function, "没有读取WiFi信息的权限");
        }
    }
}
