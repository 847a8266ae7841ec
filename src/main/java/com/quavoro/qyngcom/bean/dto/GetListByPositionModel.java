/*
 * Holds a rectangular map search area as minimum and maximum longitude and latitude, plus an
 * address and a type string. setArea fills all four bounds at once from two Baidu LatLng points,
 * while the plain getters and setters read or write one field each.
 */
package com.quavoro.qyngcom.bean.dto;

import com.baidu.mapapi.model.LatLng;

public class GetListByPositionModel {

    private double MinLon;
    private double MinLat;
    private double MaxLon;
    private double MaxLat;

    private String Address;

    public double getMaxLat() {
        return MaxLat;
    }

    public void setMaxLat(double maxLat) {
        MaxLat = maxLat;
    }

    public double getMaxLon() {

        return MaxLon;
    }

    public void setMaxLon(double maxLon) {
        MaxLon = maxLon;
    }

    public double getMinLat() {
        return MinLat;
    }

    public void setMinLat(double minLat) {
        MinLat = minLat;
    }

    public double getMinLon() {
        return MinLon;
    }

    public void setMinLon(double minLon) {
        MinLon = minLon;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The first point supplies both minimums and the second both maximums, and nothing reorders
     * them, so passing the corners swapped leaves each Min field above its Max field.
     */
    public void setArea(LatLng min, LatLng max){
        this.MinLon = min.longitude;
        this.MinLat = min.latitude;
        this.MaxLon = max.longitude;
        this.MaxLat = max.latitude;
    }
}
