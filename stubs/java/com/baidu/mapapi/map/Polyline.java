// Stand-in for the Baidu Map SDK (not served): a line overlay; keeps its points and style.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int color, width;
    private final boolean dottedLine;

    Polyline(PolylineOptions o) {
        points = o.points;
        color = o.color;
        width = o.width;
        dottedLine = o.dottedLine;
    }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public int getWidth() { return width; }
    public boolean isDottedLine() { return dottedLine; }
}
