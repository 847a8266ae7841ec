// Stand-in data for the Baidu Map search SDK (not served): the ten places the stand-in searches answer from (places.json, embedded as a string).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandinPlaces {
    static final String PLACES_JSON = "["
            + "{\"name\":\"人民广场\",\"address\":\"上海市黄浦区人民大道120号\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"黄浦区\",\"lat\":31.2365,\"lng\":121.4802},"
            + "{\"name\":\"外滩\",\"address\":\"上海市黄浦区中山东一路\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"黄浦区\",\"lat\":31.2457,\"lng\":121.4967},"
            + "{\"name\":\"豫园\",\"address\":\"上海市黄浦区安仁街218号\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"黄浦区\",\"lat\":31.2334,\"lng\":121.4986},"
            + "{\"name\":\"东方明珠\",\"address\":\"上海市浦东新区世纪大道1号\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"浦东新区\",\"lat\":31.2456,\"lng\":121.5064},"
            + "{\"name\":\"静安寺\",\"address\":\"上海市静安区南京西路1686号\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"静安区\",\"lat\":31.2291,\"lng\":121.4525},"
            + "{\"name\":\"徐家汇\",\"address\":\"上海市徐汇区虹桥路1号\",\"city\":\"上海市\",\"province\":\"上海市\",\"district\":\"徐汇区\",\"lat\":31.1996,\"lng\":121.4433},"
            + "{\"name\":\"五四广场\",\"address\":\"山东省青岛市市南区东海西路35号\",\"city\":\"青岛市\",\"province\":\"山东省\",\"district\":\"市南区\",\"lat\":36.0672,\"lng\":120.3920},"
            + "{\"name\":\"青岛站\",\"address\":\"山东省青岛市市南区泰安路2号\",\"city\":\"青岛市\",\"province\":\"山东省\",\"district\":\"市南区\",\"lat\":36.0704,\"lng\":120.3184},"
            + "{\"name\":\"天安门\",\"address\":\"北京市东城区东长安街\",\"city\":\"北京市\",\"province\":\"北京市\",\"district\":\"东城区\",\"lat\":39.9152,\"lng\":116.4039},"
            + "{\"name\":\"西湖\",\"address\":\"浙江省杭州市西湖区龙井路1号\",\"city\":\"杭州市\",\"province\":\"浙江省\",\"district\":\"西湖区\",\"lat\":30.2484,\"lng\":120.1552}"
            + "]";

    public static final class Place {
        public final String name, address, city, province, district;
        public final LatLng location;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            address = o.getString("address");
            city = o.getString("city");
            province = o.getString("province");
            district = o.getString("district");
            location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
        }

        public PoiInfo toPoiInfo(int index) {
            PoiInfo info = new PoiInfo();
            info.name = name;
            // The uid is built from the place's index in the list rather than given by a search
            // service, and postCode stays null.
            info.uid = "standin-" + index;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static List<Place> places;

    private StandinPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(PLACES_JSON);
                for (int i = 0; i < array.length(); i++) list.add(new Place(array.getJSONObject(i)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to the point, or null. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = DistanceUtil.getDistance(point, p.location);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
