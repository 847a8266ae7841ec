/*
 * Holds one visit record as plain fields with getters and setters; nothing here computes or checks
 * values, and it is Serializable so whole records can be passed or stored as objects. Three text
 * getters (full address, content, nick name) put "" in place of an empty value so callers can show
 * them directly. Every other getter returns the field as stored, which is null for a string or 0
 * for a number until it is set.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class VisitRecordBean implements Serializable {

    /**
     * Times are kept as strings exactly as set; no parsing or format check happens here, so any
     * text is accepted.
     */
    private String BeginTime;
    private String CityName;
    private String CreateMan;
    private String CreateTime;
    private int DelFlag;
    private String DistrictName;

    private String EndTime;
    private String FullAddress;
    private String Id;
    /**
     * Latitude is a String while Lat and Longitude are doubles, and no method converts between
     * them, so setting Latitude leaves Lat unchanged and setting Lat leaves Latitude unchanged.
     */
    private String Latitude;
    /** The visit's place as the visit screens show it (Lat with Longitude), and the point visited (DomId). */
    private double Lat;
    private double Longitude;
    private String DomId;
    /** When the visit was signed (milliseconds), and 1 when the system signed it. */
    private long MtDt;
    private int CreateFlag;
    private String MtContent;
    private String NickName;
    private String ProvinceName;
    private int VisitRecordId;

    public String getFullAddress() {
        // When MTextUtils.isEmpty reports FullAddress empty, this returns "" in its place; any
        // other value comes back unchanged.
        return MTextUtils.isEmpty(FullAddress) ? "" : FullAddress;
    }

    public String getMtContent() {
        // Uses the same empty-to-"" substitution as getFullAddress.
        return MTextUtils.isEmpty(MtContent) ? "" : MtContent;
    }

    public String getNickName() {
        // Uses the same empty-to-"" substitution as getFullAddress.
        return MTextUtils.isEmpty(NickName) ? "" : NickName;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }

    public String getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public int getVisitRecordId() {
        return VisitRecordId;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setVisitRecordId(int visitRecordId) {
        VisitRecordId = visitRecordId;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getDomId() {
        return DomId;
    }

    public void setDomId(String domId) {
        DomId = domId;
    }

    public long getMtDt() {
        return MtDt;
    }

    public int getCreateFlag() {
        return CreateFlag;
    }
}
