/*
 * Answers a location call by asking LocationFix for one fix and copying its coordinates, accuracy
 * radius and address parts into a map for the page. The listener given to LocationFix is the only
 * way an answer is sent: success when a usable fix arrives, or the message LocationFix reports
 * when permission is missing or locating fails.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * device.geolocation.get · answers {longitude, latitude, accuracy, address, province, city,
 * district} of the device (Baidu BD09LL coordinates); an error without permission or fix.
 */
public class GeoLoactionHandler extends BridgeHandler {

    public GeoLoactionHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // The answer comes later, possibly after a permission dialog, so this method returns
        // before the page hears anything.
        LocationFix.request(context, new LocationFix.Listener() {
            @Override
            public void onLocation(BDLocation location) {
                Map<String, Object> result = new HashMap<>();
                result.put("longitude", location.getLongitude());
                result.put("latitude", location.getLatitude());
                result.put("accuracy", location.getRadius());
                result.put("address", location.getAddrStr());
                result.put("province", location.getProvince());
                result.put("city", location.getCity());
                result.put("district", location.getDistrict());
                callBackSuccess(function, result);
            }

            @Override
            public void onError(String message) {
                callBackError(function, message);
            }
        });
    }
}
