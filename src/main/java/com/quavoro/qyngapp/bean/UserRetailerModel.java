/*
 * Holds one retailer record as plain data. Every field except productList is a String. Each field
 * is public and also has a getter and setter that read or write it with no checks or conversion.
 * Because the fields are public, code can skip the accessors, so the setters are not the only
 * place values change. The class is Serializable and holds a list of ProductModel. Serializing an
 * instance writes that list and its elements too, so they must be serializable as well.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.List;

public class UserRetailerModel implements Serializable{
	/**
	 * This is the fixed version id for Java serialization. Changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2963742050764155602L;
	public String Address;
	public String BusinessAcreage;
	public String BusinessArea;
	public String CityId;
	public String CompanyName;
	public String CreateMan;
	public String CreateTime;
	/**
	 * DelFlag, IsValid and the other flag-like values are stored as text. Callers must compare
	 * strings here, not booleans or ints.
	 */
	public String DelFlag;
	public String DistrictId;
	public String FullName;
	public String HighMode;
	public String Id;
	public String IsValid;
	public String Mobile;
	public String Name;
	public String ParentCompany;
	public String ProvinceId;
	public String RefuseReason;
	public String StoreName;
	public String StorePost;
	public String Tel;
	public String TrueName;
	public String ViewPermission;
	/**
	 * This list stays null until setProductList runs or a caller assigns it. Nothing here creates
	 * an empty list, so readers must handle null.
	 */
	public List<ProductModel> productList;
	
	public String getAddress() {
		return Address;
	}
	public String getBusinessAcreage() {
		return BusinessAcreage;
	}
	public String getBusinessArea() {
		return BusinessArea;
	}
	public String getCityId() {
		return CityId;
	}
	public String getCompanyName() {
		return CompanyName;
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
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public String getParentCompany() {
		return ParentCompany;
	}
	/**
	 * Returns the stored list itself, not a copy. Adding or removing items through the result
	 * changes this model.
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
	public String getStoreName() {
		return StoreName;
	}
	public String getStorePost() {
		return StorePost;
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
	public void setAddress(String address) {
		Address = address;
	}
	public void setBusinessAcreage(String businessAcreage) {
		BusinessAcreage = businessAcreage;
	}
	public void setBusinessArea(String businessArea) {
		BusinessArea = businessArea;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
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
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setParentCompany(String parentCompany) {
		ParentCompany = parentCompany;
	}
	/**
	 * Keeps the caller's list reference. Later changes the caller makes to that list show up
	 * through getProductList.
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
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public void setStorePost(String storePost) {
		StorePost = storePost;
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
}
