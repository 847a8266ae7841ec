// Stand-in for the Baidu Map SDK (not served): a point overlay; keeps position, icon and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;
    private String title;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon != null || options.icons == null || options.icons.isEmpty() ? options.icon : options.icons.get(0);
    }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
