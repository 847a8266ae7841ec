/*
 * Holds one map place as plain serializable fields with getters and setters. No method checks or
 * converts a value, so fields never set stay null or 0.0.
 */
package com.quavoro.jsbridge.model;

import java.io.Serializable;

/**
 * A place picked on the map, as sent to the page (field names are the JSON keys).
 */
public class POIModel implements Serializable {
    /**
     * A fixed id keeps Java deserialization of stored or passed objects working while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 3208456617403311L;

    /**
     * Text fields may stay null. Gson, which BridgeHandler uses for answers, omits null fields by
     * default, so the page would see no key for them.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    /** District. */
    private String adName;
    /** Place id. */
    private String adCode;
    /** Straight-line distance from the search centre, metres. */
    private double distance;
    private String postCode;
    /** Street address. */
    private String snippet;
    /** Place name. */
    private String title;
    /**
     * Unset coordinates read 0.0, which is a valid position. These fields alone cannot tell a
     * missing point from one at 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
