/*
 * Holds one farmer's profile record: region ids, planting details, several area values kept as
 * strings, contact fields and a list of ProductModel. Each field has a getter and setter that only
 * read or assign it. Nothing is parsed or checked, so an area such as QtArea stays whatever text
 * was set. Every field starts as null except Channel, which starts as an empty string. Being
 * Serializable, it is written out along with a UserModel that holds it in userFarmerModel.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class UserFarmerModel implements Serializable {
    /**
     * Fixed stream version id; keeping it unchanged lets data serialized before later field
     * changes still load, while changing it makes that data unreadable.
     */
    private static final long serialVersionUID = 574517625115978859L;
    public String Address;
    public String CityId;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String DistrictId;
    public String FarmerPost;
    public String FullName;
    public String HighMode;
    public String Id;
    public String IsHighMode;
    public String IsValid;
    public String Mobile;
    public String Name;
    public String ParentCompany;
    /**
     * Planting area, crops and the area fields below are plain text, so any sum or comparison over
     * them needs parsing by the caller first.
     */
    public String PlantingArea;
    public String PlantingCrops;
    public String ProvinceId;
    public String QtArea;
    public String RefuseReason;
    public String SdArea;
    public String StoreName;
    /**
     * Tel and Channel are the only private data fields, so they are reached only through their
     * accessors.
     */
    private String Tel;
    public String TrueName;
    public String ViewPermission;
    public String XmArea;
    public String YmArea;
    /**
     * Products tied to this farmer; the accessors share the reference, so there is no defensive
     * copy.
     */
    public List<ProductModel> productList;

    public String getAddress() {
        return Address;
    }

    /**
     * A newly constructed instance returns "" here, not null, because of the initializer on
     * Channel; after setChannel(null) it returns null.
     */
    public String getChannel() {
        return Channel;
    }

    public String getCityId() {
        return CityId;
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

    public String getFarmerPost() {
        return FarmerPost;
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

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getParentCompany() {
        return ParentCompany;
    }

    public String getPlantingArea() {
        return PlantingArea;
    }

    public String getPlantingCrops() {
        return PlantingCrops;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<ProductModel> getProductList() {
        return productList;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getQtArea() {
        return QtArea;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public String getSdArea() {
        return SdArea;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getTel() {
        return Tel;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getViewPermission() {
        return ViewPermission;
    }

    public String getXmArea() {
        return XmArea;
    }

    public String getYmArea() {
        return YmArea;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Accepts any value, null included, and replaces the empty-string default.
     */
    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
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

    public void setFarmerPost(String farmerPost) {
        FarmerPost = farmerPost;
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

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentCompany(String parentCompany) {
        ParentCompany = parentCompany;
    }

    public void setPlantingArea(String plantingArea) {
        PlantingArea = plantingArea;
    }

    public void setPlantingCrops(String plantingCrops) {
        PlantingCrops = plantingCrops;
    }

    /**
     * Stores the caller's list reference as is.
     */
    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public void setQtArea(String qtArea) {
        QtArea = qtArea;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public void setSdArea(String sdArea) {
        SdArea = sdArea;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setViewPermission(String viewPermission) {
        ViewPermission = viewPermission;
    }

    public void setXmArea(String xmArea) {
        XmArea = xmArea;
    }

    public void setYmArea(String ymArea) {
        YmArea = ymArea;
    }

    /**
     * Declared after the methods but still initialized during construction, before any method can
     * run, so getChannel on a new object gives "" until something else is set.
     */
    private String Channel = "";

}
