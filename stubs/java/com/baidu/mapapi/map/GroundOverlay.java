// Stand-in for the Baidu Map SDK (not served): an image overlay; keeps image, bounds and transparency.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlay extends Overlay {
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private final float transparency;

    GroundOverlay(GroundOverlayOptions o) {
        image = o.image;
        bounds = o.bounds;
        transparency = o.transparency;
    }

    public BitmapDescriptor getImage() { return image; }
    public LatLngBounds getBounds() { return bounds; }
    public float getTransparency() { return transparency; }
}
