/*
 * Holds one distributor's profile record as string fields plus a list of ProductModel. Each field
 * has a getter and setter that only read or assign it. No value is checked or converted, so ids,
 * flags, times and photo URLs stay exactly the strings that were set, and every field starts as
 * null. Being Serializable, an instance is written out along with any UserModel that holds it in
 * its userDistributorModel field.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class UserDistributorModel implements Serializable {

    /**
     * Fixed stream version id: while it stays the same, data serialized before a field was added
     * or removed can still be read back, with the missing fields left at their defaults; changing
     * it makes such data fail to load.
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
    public String DoorPhotoUrl;
    public String FullName;
    public String HighMode;
    public String Id;
    public String IsHighMode;
    public String IsValid;
    public String LicensePhotoUrl;
    public String ParentCompany;
    public String PositivePhotoUrl;
    public String ProvinceId;
    public String RefuseReason;
    /**
     * Products tied to this distributor; the accessors pass the list reference through unchanged,
     * so edits made through one holder are seen by every other holder of the same list.
     */
    public List<ProductModel> productList;

    /**
     * Tel is the only private data field here, so unlike the rest it can be reached only through
     * getTel and setTel.
     */
    private String Tel;
    public String TrueName;

    /**
     * Its getter and setter keep the spelling ViewPermissiion, so callers must use the names as
     * written.
     */
    public String ViewPermissiion;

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

    public String getIsHighMode() {
        return IsHighMode;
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

    /**
     * Returns the stored list itself rather than a copy, or null if none was set.
     */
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

    public void setIsHighMode(String isHighMode) {
        IsHighMode = isHighMode;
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
     * Stores the given reference without copying it; a null argument clears the list.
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

    /**
     * Plain assignment: null or empty input is stored as given.
     */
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
