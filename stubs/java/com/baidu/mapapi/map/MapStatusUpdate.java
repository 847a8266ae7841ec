// Stand-in for the Baidu Map SDK (not served): a change of map status, applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    LatLng target;             // new centre, or null to keep it
    float zoom = Float.NaN;    // new zoom, or NaN to keep it
    float zoomBy;              // added to the zoom
    LatLngBounds bounds;       // fit these bounds into width x height pixels
    int width, height;

    MapStatusUpdate() {
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null && bounds.northeast != null) {
            newTarget = bounds.getCenter();
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double z = BaiduMap.MAX_ZOOM;
            if (lngSpan > 0 && width > 0) z = Math.min(z, Projection.zoomForSpan(lngSpan, width));
            if (latSpan > 0 && height > 0) z = Math.min(z, Projection.zoomForSpan(latSpan, height));
            newZoom = (float) z;
        }
        newZoom += zoomBy;
        newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom));
        return new MapStatus(newZoom, newTarget);
    }
}
