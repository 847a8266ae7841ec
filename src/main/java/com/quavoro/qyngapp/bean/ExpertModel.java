/*
 * Holds one user's account and profile record as plain strings, plus four optional nested role
 * records for the agriculture, distributor, retailer and farming cases. Most fields are public and
 * also have a getter and setter, so code can read or write the same state either way. No accessor
 * checks, converts or defaults anything, and unset fields stay null. Identifiers, times, flags,
 * ages and scores are all kept as text, so any numeric or date use means parsing by the caller.
 * Instances implement Serializable, so they can be passed whole between components or written out
 * and read back.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ExpertModel implements Serializable {

	/**
	 * Fixed so that serialized instances still read back after compatible changes; changing this
	 * number makes earlier serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3676417401067414336L;
	public String CityId;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String DistrictId;
	public String Email;
	public String FullName;
	public String Id;
	public String IndividualSignature;
	public String IsValidate;
	public String LoginName;
	public String Mobile;
	public String NickName;
	public String Password;
	public String ProvinceId;
	public String RefuseReason;
	public String RoleType;
	public String UserLevel;
	public String UserName;
	public String UserScore;
	public String UserType;
	public String BusinessArea;
	public String CompanyName;
	public String CompanyPost;
	public String HeadPic;
	public String Age;
	public String Sex;
	/**
	 * Lower-case unlike its neighbours, so setToken has to write this.token, because the parameter
	 * has the same name and would otherwise shadow the field.
	 */
	public String token;
	/**
	 * The nested role records are independent references; nothing here keeps only one of them set
	 * or ties them to RoleType or UserType.
	 */
	public UserAgricultureModel userAgricultureModel;
	public UserDistributorModel userDistributorModel;//经销商用户
	public UserRetailerModel userRetailerModel;//零售商用户
	public UserFarmerModel userFarmerModel;//种植用户
	/**
	 * Private, unlike most fields here, so this and RoleType2 can be read or written only through
	 * their accessors.
	 */
	private String ThumbnailPicUrl;//用户头像
	private String RoleType2;

	public String getAge() {
		return Age;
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

	public String getEmail() {
		return Email;
	}

	public String getFullName() {
		return FullName;
	}

	public String getHeadPic() {
		return HeadPic;
	}

	public String getId() {
		return Id;
	}

	public String getIndividualSignature() {
		return IndividualSignature;
	}

	public String getIsValidate() {
		return IsValidate;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNickName() {
		return NickName;
	}

	public String getPassword() {
		return Password;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public String getRefuseReason() {
		return RefuseReason;
	}

	public String getRoleType() {
		return RoleType;
	}

	public String getRoleType2() {
		return RoleType2;
	}

	public String getSex() {
		return Sex;
	}

	public String getThumbnailPicUrl() {
		return ThumbnailPicUrl;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Returns the nested distributor record as stored; it is null until set, so callers must check
	 * it before reading its members.
	 */
	public UserDistributorModel getUserDistributorModel() {
		return userDistributorModel;
	}

	public UserFarmerModel getUserFarmerModel() {
		return userFarmerModel;
	}

	public String getUserLevel() {
		return UserLevel;
	}

	public String getUserName() {
		return UserName;
	}

	public UserRetailerModel getUserRetailerModel() {
		return userRetailerModel;
	}

	public String getUserScore() {
		return UserScore;
	}

	public String getUserType() {
		return UserType;
	}

	/**
	 * Spelled getUseragriculturemodel rather than with the field's capitals, so code or tools that
	 * derive property names from accessors see useragriculturemodel; the setter below uses the
	 * same spelling.
	 */
	public UserAgricultureModel getUseragriculturemodel() {
		return userAgricultureModel;
	}

	public void setAge(String age) {
		Age = age;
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

	public void setEmail(String email) {
		Email = email;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIndividualSignature(String individualSignature) {
		IndividualSignature = individualSignature;
	}

	public void setIsValidate(String isValidate) {
		IsValidate = isValidate;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}

	public void setRefuseReason(String refuseReason) {
		RefuseReason = refuseReason;
	}

	public void setRoleType(String roleType) {
		RoleType = roleType;
	}

	public void setRoleType2(String roleType2) {
		RoleType2 = roleType2;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setThumbnailPicUrl(String thumbnailPicUrl) {
		ThumbnailPicUrl = thumbnailPicUrl;
	}

	public void setToken(String token) {
		// The this. prefix is required here: without it the assignment would set the parameter to
		// itself and leave the field null.
		this.token = token;
	}

	public void setUserDistributorModel(UserDistributorModel userDistributorModel) {
		this.userDistributorModel = userDistributorModel;
	}

	public void setUserFarmerModel(UserFarmerModel userFarmerModel) {
		this.userFarmerModel = userFarmerModel;
	}

	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setUserRetailerModel(UserRetailerModel userRetailerModel) {
		this.userRetailerModel = userRetailerModel;
	}

	public void setUserScore(String userScore) {
		UserScore = userScore;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public void setUseragriculturemodel(UserAgricultureModel userAgricultureModel) {
		this.userAgricultureModel = userAgricultureModel;
	}

	
	
}
