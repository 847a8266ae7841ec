/*
 * Serializable holder for company details, region ids, three photo URL strings and a list of
 * ProductModel entries. Every member is a stored value reached through a matching getter and
 * setter that does no checking, copying or defaulting, so unset fields read back as null. Region
 * is kept as separate ProvinceId, CityId and DistrictId strings, and nothing in this class ties
 * them together or checks that they agree.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 经销商个人信息
 */
public class UserDistributorModel implements Serializable {

    /**
     * Fixed stream version: Java serialization compares it on read, so changing it makes instances
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7981367251235014983L;
    public String BusinessArea;
    public String CityId;
    public String CompanyAddress;
    public String CompanyName;
    public String CompanyPost;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String DistrictId;
    /**
     * DoorPhotoUrl, LicensePhotoUrl and PositivePhotoUrl hold URL strings only; nothing here
     * fetches, resolves or checks them.
     */
    public String DoorPhotoUrl;
    public String FullName;
    public String HighMode;
    public String Id;
    public String IsValid;
    public String LicensePhotoUrl;
    public String ParentCompany;
    public String PositivePhotoUrl;
    public String ProvinceId;
    public String RefuseReason;
    /**
     * Private, unlike the other fields, so outside code reaches Tel only through getTel and
     * setTel.
     */
    private String Tel;
    public String TrueName;
    /**
     * Field and accessors are spelled ViewPermissiion, so any mapping that binds by name, such as
     * a JSON key or bean property, has to use that exact spelling; UserExpertModel and
     * UserFarmerModel spell theirs ViewPermission.
     */
    public String ViewPermissiion;
    /**
     * Null until set. getProductList returns the stored list itself, so adding to or clearing the
     * returned list changes this object's contents.
     */
    public List<ProductModel> productList;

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

    public String getDoorPhotoUrl() {
        return DoorPhotoUrl;
    }

    public String getFullName() {
        return FullName;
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

    public String getLicensePhotoUrl() {
        return LicensePhotoUrl;
    }

    public String getParentCompany() {
        return ParentCompany;
    }

    public String getPositivePhotoUrl() {
        return PositivePhotoUrl;
    }

    public List<ProductModel> getProductList() {
        return productList;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public String getTel() {
        return Tel;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getViewPermissiion() {
        return ViewPermissiion;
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

    public void setDoorPhotoUrl(String doorPhotoUrl) {
        DoorPhotoUrl = doorPhotoUrl;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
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

    public void setLicensePhotoUrl(String licensePhotoUrl) {
        LicensePhotoUrl = licensePhotoUrl;
    }

    public void setParentCompany(String parentCompany) {
        ParentCompany = parentCompany;
    }

    public void setPositivePhotoUrl(String positivePhotoUrl) {
        PositivePhotoUrl = positivePhotoUrl;
    }

    /**
     * Stores the caller's reference without copying, so the caller and this object share one list
     * from then on.
     */
    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setViewPermissiion(String viewPermissiion) {
        ViewPermissiion = viewPermissiion;
    }
}
