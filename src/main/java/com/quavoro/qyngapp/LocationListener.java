package com.quavoro.qyngapp;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * The navigation screen's location listener: the device's place is the route's start, shown
 * with its address; the map is centred on it at the first fix.
 */
public class LocationListener implements BDLocationListener {

    private final NavigationActivity activity;

    public LocationListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || activity.mapView == null)
            return;
        activity.startLat = String.valueOf(location.getLatitude());
        activity.startLot = String.valueOf(location.getLongitude());
        activity.addressText.setText(location.getAddrStr());
        activity.lotText.setText("经度:" + activity.startLot);
        activity.latText.setText("纬度:" + activity.startLat);
        if (activity.autoLocate) {
            activity.autoLocate = false;
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 16));
        }
    }
}
