// Stand-in for the Baidu Map SDK (not served): the settings of a GroundOverlay (an image over a box).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    BitmapDescriptor image;
    LatLngBounds bounds;
    float transparency = 1f;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }

    @Override
    Overlay createOverlay() {
        return new GroundOverlay(this);
    }
}
