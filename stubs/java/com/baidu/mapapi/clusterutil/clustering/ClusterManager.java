// Stand-in for the Baidu map clustering demo code (not served): cluster() puts one marker per item (no real clustering); marker clicks go to the item listener.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(Marker marker, T item);
    }

    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> markers = new HashMap<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    /** Replaces the markers of the previous cluster() with one marker per current item. */
    public void cluster() {
        // Every item gets its own marker, with no grouping; the clustering utility this imitates
        // merges items close together at the current zoom into one cluster marker.
        for (Marker m : markers.keySet()) m.remove();
        markers.clear();
        for (T item : items) {
            Marker m = (Marker) map.addOverlay(new MarkerOptions().position(item.getPosition()).icon(item.getBitmapDescriptor()));
            markers.put(m, item);
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        // Kept but never called in this stub, because no cluster markers are made.
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = markers.get(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(marker, item);
    }
}
