// Stand-in for the Baidu Map search SDK (not served): outlines a city as a square around its stand-in places, posted to the listener on the main looper.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandinPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DistrictSearch {
    private static final double MARGIN = 0.05; // degrees added around the places

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK returns a city's real boundary; this outlines only the box around the places whose
     * city or province contains the name or is contained in it, widened by MARGIN. For example,
     * "上海" spans latitudes 31.1996 to 31.2457, so the square runs from 31.1496 to 31.2957. An
     * empty name gives RESULT_NOT_FOUND.
     */
    public boolean searchDistrict(DistrictSearchOption option) {
        if (option == null) return false;
        String name = option.cityName == null ? "" : option.cityName.trim();
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        boolean any = false;
        for (StandinPlaces.Place p : StandinPlaces.all()) {
            if (!name.isEmpty() && (same(p.city, name) || same(p.province, name))) {
                any = true;
                minLat = Math.min(minLat, p.location.latitude);
                maxLat = Math.max(maxLat, p.location.latitude);
                minLng = Math.min(minLng, p.location.longitude);
                maxLng = Math.max(maxLng, p.location.longitude);
            }
        }
        final DistrictResult result = new DistrictResult();
        result.cityName = option.cityName;
        if (!any) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            minLat -= MARGIN;
            maxLat += MARGIN;
            minLng -= MARGIN;
            maxLng += MARGIN;
            List<LatLng> square = new ArrayList<>(Arrays.asList(new LatLng(minLat, minLng), new LatLng(minLat, maxLng),
                    new LatLng(maxLat, maxLng), new LatLng(maxLat, minLng), new LatLng(minLat, minLng)));
            result.polylines = Collections.singletonList(square);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDistrictResult(result);
            }
        });
        return true;
    }

    /** "上海" matches "上海市" and the other way round. */
    private static boolean same(String a, String b) {
        return a.contains(b) || b.contains(a);
    }
}
