// Stand-in for the Baidu Map SDK (not served): keeps overlays, map status, listeners and my-location data, and calls the app's listeners on the main looper; no map is drawn.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    static final float MAX_ZOOM = 21f;
    static final float MIN_ZOOM = 4f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private volatile MapStatus status = new MapStatus(12f, new LatLng(39.914935, 116.403119));
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    MapView view;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Stand-in hook: the overlays currently on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Applied at once (no animation); the status listener is called on the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) return;
        final MapStatus s = update.applyTo(status);
        status = s;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l == null) return;
                l.onMapStatusChangeStart(s);
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(s);
            }
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        int w = view != null ? view.getWidth() : 0, h = view != null ? view.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        return new Projection(status, w, h);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /** Stand-in hook: the info window being shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Adds a marker click listener; as in the SDK, every listener set is called. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Calls back once, posted on the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /** Stand-in hook for tests: simulates a tap on a marker by calling the marker click listeners. */
    public boolean performMarkerClick(Marker marker) {
        boolean handled = false;
        for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) handled |= l.onMarkerClick(marker);
        return handled;
    }
}
