// Stand-in for the Baidu Map search SDK (not served): geocodes against the stand-in place list, results posted to the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandinPlaces;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Finds the place whose address or name contains the option's address (or whose name the address contains). */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) return false;
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        String query = option.mAddress;
        if (query != null && !query.trim().isEmpty()) {
            query = query.trim();
            for (StandinPlaces.Place p : StandinPlaces.all()) {
                if (p.address.contains(query) || p.name.contains(query) || query.contains(p.name)) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.location = p.location;
                    break;
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Describes the point with the address of the nearest place; the result location is the point itself. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        StandinPlaces.Place p = option.location == null ? null : StandinPlaces.nearest(option.location);
        if (p == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = option.location;
            result.businessCircle = p.name;
            ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
            c.province = p.province;
            c.city = p.city;
            c.district = p.district;
            result.addressDetail = c;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
