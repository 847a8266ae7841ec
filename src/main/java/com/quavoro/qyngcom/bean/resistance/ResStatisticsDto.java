/*
 * Carries the query parameters for resistance statistics. These are location names, weed,
 * resistance level and drug filters, plus a latitude/longitude window, the user's own position, a
 * type code and a zoom level. setFilter copies a filter object's choices into the text fields, and
 * resetFilter clears only those filter fields. The map window, position, user, type and zoom
 * therefore survive a reset and must be set separately.
 */
package com.quavoro.qyngcom.bean.resistance;

import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.bean.experiment.ExperimentDetailsModel;

/**
 * 描述: 抗性统计参数
 *
 */

public class ResStatisticsDto {

    private String WeedName;
    /**
     * 抗性等级
     */
    private String Rlevel;
    /**
     * 除草剂名称
     */
    private String DrugName;
    private String Province;
    private String City;
    private String District;
    private String UserId;
    private String WeedCommonName;

    /**
     * Latitude and longitude window bounds. They default to 0.0, and nothing here checks that
     * Begin is below End.
     */
    private double LatitudeBegin;
    private double LatitudeEnd;
    private double LongitudeBegin;
    private double LongitudeEnd;
    private double MyLatitude;
    private double MyLongitude;
    /**
     * Not touched by setFilter or resetFilter.
     */
    private int ResistanceType;
    /**
     * A float here, whereas ResistanceResultModel holds Zoom as an int. Moving a value between
     * them loses the fraction.
     */
    private float Zoom;

    /**
     * filterDto must be non-null, or this throws NullPointerException. Province, city and district
     * are copied as-is. Each selection object becomes one string, and an unset selection becomes
     * null. Rlevel takes the selection's id, not its display text, while DrugName takes
     * getKeyDetails. For example, a filter with only a province and a drug leaves WeedName and
     * Rlevel null. WeedCommonName is never set here.
     */
    public void setFilter(ResFilterDto filterDto) {
        WeedStrategyModel weedName = filterDto.getWeedName();
        ExperimentDetailsModel rlevel = filterDto.getRlevel();
        ExperimentDetailsModel drugName = filterDto.getDrugName();
        setProvince(filterDto.getProvince());
        setCity(filterDto.getCity());
        setDistrict(filterDto.getDistrict());
        setWeedName(weedName != null ? weedName.getChName() : null);
        setRlevel(rlevel != null ? rlevel.getKeyDetailsId() : null);
        setDrugName(drugName != null ? drugName.getKeyDetails() : null);
    }

    public void setResistanceType(int resistanceType) {
        ResistanceType = resistanceType;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public String getDrugName() {
        return DrugName;
    }

    public double getLatitudeBegin() {
        return LatitudeBegin;
    }

    public double getLatitudeEnd() {
        return LatitudeEnd;
    }

    public double getLongitudeBegin() {
        return LongitudeBegin;
    }

    public double getLongitudeEnd() {
        return LongitudeEnd;
    }

    public double getMyLatitude() {
        return MyLatitude;
    }

    public double getMyLongitude() {
        return MyLongitude;
    }

    public String getProvince() {
        return Province;
    }

    public int getResistanceType() {
        return ResistanceType;
    }

    public String getRlevel() {
        return Rlevel;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWeedCommonName() {
        return WeedCommonName;
    }

    public String getWeedName() {
        return WeedName;
    }

    public float getZoom() {
        return Zoom;
    }

    /**
     * Clears the seven text filter fields, including WeedCommonName, which setFilter does not
     * write. UserId, the coordinates, ResistanceType and Zoom keep their values.
     */
    public void resetFilter() {
        this.Province = null;
        this.City = null;
        this.District = null;
        this.WeedName = null;

        this.WeedCommonName = null;

        this.Rlevel = null;
        this.DrugName = null;
}

    public void setCity(String city) {
        City = city;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public void setLatitudeBegin(double latitudeBegin) {
        LatitudeBegin = latitudeBegin;
    }

    public void setLatitudeEnd(double latitudeEnd) {
        LatitudeEnd = latitudeEnd;
    }

    public void setLongitudeBegin(double longitudeBegin) {
        LongitudeBegin = longitudeBegin;
    }

    public void setLongitudeEnd(double longitudeEnd) {
        LongitudeEnd = longitudeEnd;
    }

    public void setMyLatitude(double myLatitude) {
        MyLatitude = myLatitude;
    }

    public void setMyLongitude(double myLongitude) {
        MyLongitude = myLongitude;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setRlevel(String rlevel) {
        Rlevel = rlevel;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWeedCommonName(String weedCommonName) {
        WeedCommonName = weedCommonName;
    }

    public void setWeedName(String weedName) {
        WeedName = weedName;
    }

    public void setZoom(float zoom) {
        Zoom = zoom;
    }
}
