// Stand-in for the Baidu Map search SDK (not served): the city and address to geocode.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    public String mCity;
    public String mAddress;
}
