/*
 * Carries one visit record. The location names, full address, coordinates and content text are
 * Strings; VisitRecordId and DelFlag are ints. Unlike the other beans here, all its fields are
 * private, so the getters and setters are the only way in from outside the class.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 拜访记录model
 */

public class VisitRecordBean implements Serializable{
    /**
     * As an int, this id reads 0 until setVisitRecordId runs. A record with id 0 therefore can't
     * be told apart from one whose id was never set.
     */
    private int VisitRecordId;
    private String Latitude;
    /**
     * This String id is separate from the int VisitRecordId. The two are stored independently, and
     * nothing here keeps them consistent.
     */
    private String Id;
    private String ProvinceName;
    private String CityName;
    private String DistrictName;
    private String FullAddress;
    private String MtContent;
    private String Longitude;
    private String CreateMan;
    private String CreateTime;
    /**
     * DelFlag is an int here and defaults to 0. In several other beans it is a String, so code
     * that handles both kinds must compare them differently.
     */
    private int DelFlag;

    public void setVisitRecordId(int VisitRecordId) {
        this.VisitRecordId = VisitRecordId;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public void setFullAddress(String FullAddress) {
        this.FullAddress = FullAddress;
    }

    public void setMtContent(String MtContent) {
        this.MtContent = MtContent;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setDelFlag(int DelFlag) {
        this.DelFlag = DelFlag;
    }

    public int getVisitRecordId() {
        return VisitRecordId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getId() {
        return Id;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public String getMtContent() {
        return MtContent;
    }

    public String getLongitude() {
        return Longitude;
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
}
