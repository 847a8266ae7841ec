/*
 * Gets one location fix for the handlers. With fine location already granted it locates at once;
 * otherwise it asks through the screen's permission helper when the context is a BaseActivity, and
 * reports an error when it is not. Locating starts a Baidu LocationClient for a single request,
 * and its listener passes at most one result on, as onLocation or onError.
 */
package com.quavoro.jsbridge.handlers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.ui.BaseActivity;

/**
 * One location fix (Baidu location, BD09LL coordinates, with address) for the geolocation and map
 * handlers; asks for the location permission first when the screen can ask.
 */
class LocationFix {

    interface Listener {
        void onLocation(BDLocation location);

        void onError(String message);
    }

    private LocationFix() {
    }

    static void request(final Context context, final Listener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locate(context, listener);
            return;
        }
        // Only a BaseActivity can show the permission request, so any other context, such as an
        // application context, fails at once.
        if (!(context instanceof BaseActivity)) {
            listener.onError("没有定位权限");
            return;
        }
        EasyPermissions.EasyParam param = new EasyPermissions.EasyParam();
        param.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        param.openSetting = true;
        param.onResumeCheck = false;
        ((BaseActivity) context).checkPermission(param, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean success) {
                if (success)
                    locate(context, listener);
                else
                    listener.onError("没有定位权限");
            }
        });
    }

    private static void locate(Context context, final Listener listener) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // A scan span of 0 asks for a single fix instead of periodic updates; the listener also
        // stops the client after the first result.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            private boolean done;

            @Override
            public void onReceiveLocation(BDLocation location) {
                // The flag drops any callback that still arrives after the first, so the listener
                // hears once.
                if (done)
                    return;
                done = true;
                client.stop();
                // A null location maps to type 0, which matches none of the accepted types and so
                // becomes an error; GPS, network, offline and cached fixes count as success.
                int type = location == null ? 0 : location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation)
                    listener.onLocation(location);
                else
                    listener.onError("定位失败");
            }
        });
        client.start();
    }
}
