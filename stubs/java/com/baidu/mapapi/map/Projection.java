// Stand-in for the Baidu Map SDK (not served): a linear screen/LatLng mapping around the map centre, 360 / (256 * 2^zoom) degrees per pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    /**
     * Degrees per pixel are the same at every latitude here, unlike the SDK's Mercator projection,
     * which stretches latitude away from the equator.
     */
    static double degreesPerPixel(double zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    static double zoomForSpan(double degrees, int pixels) {
        return Math.log(360.0 * pixels / (256.0 * degrees)) / Math.log(2);
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        double dpp = degreesPerPixel(status.zoom);
        return new LatLng(status.target.latitude - (point.y - height / 2.0) * dpp,
                status.target.longitude + (point.x - width / 2.0) * dpp);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) return null;
        double dpp = degreesPerPixel(status.zoom);
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) / dpp),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) / dpp));
    }
}
