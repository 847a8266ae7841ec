package com.quavoro.qyngcom.ui.farm.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 农户服务数据: one farmer or plot record from the server, kept in a local table so the map and
 * the list can filter it by screen area, text, type, owner and region.
 */
@Table(name = "FarmerServiceDataModel")
public class FarmerServiceDataModel implements Serializable {
    /**
     * The record's key; saving a record with the same idValue replaces the stored one.
     */
    @Id
    @NoAutoIncrement
    private String idValue;
    /**
     * 数据类型, e.g. "1".
     */
    private String type;
    /**
     * 数据来源
     */
    private String fromType;
    /**
     * User id of the person responsible.
     */
    private String dutyName;
    /**
     * Text matched by the search box (LIKE %text%).
     */
    private String searchValue;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * 0 when the record has no location; such rows are left out of the map queries.
     */
    private double centerLatitude;
    private double centerLongitude;
    /**
     * The record's id on the server, given to its detail page as dataId.
     */
    private int dataId;
    /**
     * 名称 of the farmer or plot, shown in the list.
     */
    private String name;
    private String address;
    /**
     * Path of the record's detail page on the SCRM page host, e.g. "/pages/Farmer/detail".
     */
    private String rootUniappPath;

    /**
     * Prepares the record for the table just before it is saved: a missing searchValue becomes
     * "", so the record still matches an empty search (LIKE '%%' never matches NULL).
     */
    public void dbSaveConvert() {
        if (searchValue == null) {
            searchValue = "";
        }
    }

    public String getIdValue() {
        return idValue;
    }

    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRootUniappPath() {
        return rootUniappPath;
    }

    public void setRootUniappPath(String rootUniappPath) {
        this.rootUniappPath = rootUniappPath;
    }
}
