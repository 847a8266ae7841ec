// Stand-in for the Baidu Map SDK (not served): the settings of a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    int color = 0xFF000000;
    int width = 5;
    boolean dottedLine;
    List<LatLng> points = new ArrayList<>();

    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions dottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }
    /**
     * Unlike the SDK, this accepts fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }

    @Override
    Overlay createOverlay() {
        return new Polyline(this);
    }
}
