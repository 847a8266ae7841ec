// Stand-in for the Baidu Map search SDK (not served): nearby search over the stand-in place list, results posted to the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandinPlaces;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places within the radius whose name or address contains the keyword, nearest first, one page. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) return false;
        final com.baidu.mapapi.model.LatLng center = option.location;
        List<StandinPlaces.Place> all = StandinPlaces.all();
        final List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            StandinPlaces.Place p = all.get(i);
            boolean matches = option.keyword == null || option.keyword.isEmpty()
                    || p.name.contains(option.keyword) || p.address.contains(option.keyword);
            if (matches && DistanceUtil.getDistance(center, p.location) <= option.radius) found.add(p.toPoiInfo(i));
        }
        // Results are always nearest first, whatever option.sortType says, while the SDK ranks by
        // comprehensive order unless distance_from_near_to_far is set.
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location), DistanceUtil.getDistance(center, b.location));
            }
        });
        int from = Math.max(0, option.pageNum) * Math.max(1, option.pageCapacity);
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + Math.max(1, option.pageCapacity))));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
