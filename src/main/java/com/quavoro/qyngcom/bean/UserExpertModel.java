/*
 * Holds an expert user's profile: real name, company details and location IDs, business area, view
 * permission, high mode setting, validity state with a refusal reason, delete flag, creator and
 * creation time. Every field is a public string, and each getter and setter only returns or
 * assigns it, without parsing or validation.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and older serialized copies then fail to load with
 * InvalidClassException.
 */
public class UserExpertModel implements Serializable {

	/**
	 * ID
	 */
	public String Id;
	/**
	 * 真实名称
	 */
	public String TrueName;
	/**
	 * 公司名称
	 */
	public String CompanyName;
	/**
	 * 省份ID
	 */
	public String ProvinceId;
	/**
	 * 城市ID
	 */
	public String CityId;
	/**
	 * 区县ID
	 */
	public String DistrictId;
	/**
	 * 公司地址
	 */
	public String CompanyAddress;
	/**
	 * 公司职务
	 */
	public String CompanyPost;
	/**
	 * 业务领域
	 */
	public String BusinessArea;
	/**
	 * 查看权限
	 */
	public String ViewPermission;
	/**
	 * 高级模式
	 */
	public String HighMode;
	/**
	 * 是否有效
	 */
	public String IsValid;
	/**
	 * 拒绝理由
	 */
	public String RefuseReason;
	/**
	 * 删除标记
	 */
	public String DelFlag;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 创建人
	 */
	public String CreateMan;

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return Id;
	}

	public void setTrueName(String TrueName) {
		this.TrueName = TrueName;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	/**
	 * Province, city and district are stored as separate ID strings; the class does not check that
	 * the city lies within the province or the district within the city.
	 */
	public void setProvinceId(String ProvinceId) {
		this.ProvinceId = ProvinceId;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public void setCityId(String CityId) {
		this.CityId = CityId;
	}

	public String getCityId() {
		return CityId;
	}

	public void setDistrictId(String DistrictId) {
		this.DistrictId = DistrictId;
	}

	public String getDistrictId() {
		return DistrictId;
	}

	public void setCompanyAddress(String CompanyAddress) {
		this.CompanyAddress = CompanyAddress;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}

	public void setCompanyPost(String CompanyPost) {
		this.CompanyPost = CompanyPost;
	}

	public String getCompanyPost() {
		return CompanyPost;
	}

	public void setBusinessArea(String BusinessArea) {
		this.BusinessArea = BusinessArea;
	}

	public String getBusinessArea() {
		return BusinessArea;
	}

	public void setViewPermission(String ViewPermission) {
		this.ViewPermission = ViewPermission;
	}

	public String getViewPermission() {
		return ViewPermission;
	}

	public void setHighMode(String HighMode) {
		this.HighMode = HighMode;
	}

	public String getHighMode() {
		return HighMode;
	}

	/**
	 * IsValid is text, not a boolean, so callers compare it against whatever string values they
	 * use; RefuseReason sits beside it and is not cleared when IsValid changes.
	 */
	public void setIsValid(String IsValid) {
		this.IsValid = IsValid;
	}

	public String getIsValid() {
		return IsValid;
	}

	public void setRefuseReason(String RefuseReason) {
		this.RefuseReason = RefuseReason;
	}

	public String getRefuseReason() {
		return RefuseReason;
	}

	public void setDelFlag(String DelFlag) {
		this.DelFlag = DelFlag;
	}

	public String getDelFlag() {
		return DelFlag;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateMan(String CreateMan) {
		this.CreateMan = CreateMan;
	}

	public String getCreateMan() {
		return CreateMan;
	}

}
