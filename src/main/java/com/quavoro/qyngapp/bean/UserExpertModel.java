/*
 * Serializable holder of sixteen public String fields covering company details, region ids, status
 * and review values, each with a pass-through getter and setter. No value is checked, converted or
 * defaulted, so unset fields read back as null, and because every field is public it can also be
 * written directly, bypassing the setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 专家个人信息
 */
public class UserExpertModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class structure; adding,
     * removing or retyping a member changes it, and instances serialized before such a change then
     * fail to deserialize.
     */
    public String BusinessArea;
    public String CityId;
    public String CompanyAddress;
    public String CompanyName;
    public String CompanyPost;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String DistrictId;
    public String HighMode;
    public String Id;
    public String IsValid;
    /**
     * ProvinceId, CityId and DistrictId are stored independently; nothing here checks that a
     * DistrictId belongs to the stored CityId.
     */
    public String ProvinceId;
    public String RefuseReason;
    public String TrueName;
    /**
     * Spelled ViewPermission here, unlike ViewPermissiion in UserDistributorModel, so any
     * name-based mapping must follow each class's own spelling.
     */
    public String ViewPermission;

    public String getBusinessArea() {
        return BusinessArea;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyPost() {
        return CompanyPost;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public String getHighMode() {
        return HighMode;
    }

    public String getId() {
        return Id;
    }

    public String getIsValid() {
        return IsValid;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getViewPermission() {
        return ViewPermission;
    }

    public void setBusinessArea(String businessArea) {
        BusinessArea = businessArea;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanyPost(String companyPost) {
        CompanyPost = companyPost;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public void setHighMode(String highMode) {
        HighMode = highMode;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setViewPermission(String viewPermission) {
        ViewPermission = viewPermission;
    }
}
