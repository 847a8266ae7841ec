/*
 * Turns one location fix into the visit record to sign. Each callback first hides the activity's
 * progress. A null fix, or an activity whose mapView is null, ends the callback there. Otherwise
 * the location client is stopped after this first usable fix. Coordinates and address parts are
 * copied into a new VisitRecordBean, which is stored as activity.currentRecord and drawn on the
 * map.
 */
package com.quavoro.qyngapp;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quavoro.qyngcom.bean.VisitRecordBean;

/**
 * The visit screen's location listener: the device's place becomes the visit to sign, shown on
 * the map as the current place.
 */
public class VisitLocationListener implements BDLocationListener {

    private final VisitRecordActivity activity;

    public VisitLocationListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.dismissProgress();
        // Progress is dismissed above even when this guard returns, so the spinner does not stay
        // up.
        if (location == null || activity.mapView == null)
            return;
        // Stopped only after a usable fix. A null fix leaves the client running.
        activity.locationClient.stop();
        VisitRecordBean record = new VisitRecordBean();
        record.setLat(location.getLatitude());
        record.setLongitude(location.getLongitude());
        record.setProvinceName(location.getProvince());
        record.setCityName(location.getCity());
        record.setDistrictName(location.getDistrict());
        record.setFullAddress(location.getAddrStr());
        activity.currentRecord = record;
        // The same latitude and longitude go into the record and are passed as the map position.
        activity.showRecordOnMap(record, location.getLatitude(), location.getLongitude(), true);
    }
}
