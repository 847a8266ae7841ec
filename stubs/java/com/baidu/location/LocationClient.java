// Stand-in for the Baidu Location SDK (not served): start()/requestLocation() post one fix from the standin.location.* system properties (default central Shanghai) to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts (if needed) and posts a fix; calling it again while started posts another, like the SDK's next periodic fix. */
    public void start() {
        started = true;
        postFix();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix was queued, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        postFix();
        return 0;
    }

    private void postFix() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation location = currentLocation();
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(number("standin.location.lat", 31.2304));
        location.setLongitude(number("standin.location.lng", 121.4737));
        location.setCity(System.getProperty("standin.location.city", "上海市"));
        location.setProvince(System.getProperty("standin.location.province", "上海市"));
        location.setDistrict(System.getProperty("standin.location.district", "黄浦区"));
        location.setAddrStr(System.getProperty("standin.location.address", "上海市黄浦区"));
        location.setRadius(20f);
        location.setDirection(0f);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        return location;
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
