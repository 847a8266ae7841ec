// Stand-in for the Baidu Map SDK (not served): the settings of a Marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, drop, grow, jump }

    LatLng position;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons;
    int period = 20;
    int zIndex;
    float anchorX = 0.5f, anchorY = 1f;
    boolean draggable;
    Bundle extraInfo;
    MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; return this; }
    public MarkerOptions period(int period) { this.period = period; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public MarkerOptions animateType(MarkerAnimateType type) { this.animateType = type; return this; }

    @Override
    Overlay createOverlay() {
        // Only position, icon (or the first of icons) and extra info reach the Marker; z-index,
        // anchor and draggable are dropped, unlike the SDK's Marker, which keeps them.
        Marker marker = new Marker(this);
        marker.setExtraInfo(extraInfo);
        return marker;
    }
}
