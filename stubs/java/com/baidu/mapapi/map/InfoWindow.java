// Stand-in for the Baidu Map SDK (not served): a pop-up over a map point; keeps its content and click listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final View view;
    private final BitmapDescriptor bitmapDescriptor;
    private final LatLng position;
    private final int yOffset;
    /**
     * The click listener is only kept here and nothing calls it, while the SDK calls it when the
     * shown window is tapped.
     */
    private final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.view = null;
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.bitmapDescriptor = null;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public View getView() { return view; }
    public BitmapDescriptor getBitmapDescriptor() { return bitmapDescriptor; }
    public LatLng getPosition() { return position; }
    public int getYOffset() { return yOffset; }
    public OnInfoWindowClickListener getOnInfoWindowClickListener() { return listener; }
}
