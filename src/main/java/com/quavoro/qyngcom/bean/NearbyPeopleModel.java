/*
 * Holds one nearby person's entry: nickname, avatar, role and user type, place names, coordinates
 * and a distance, all as public Strings. Only getRoleType substitutes a default; the other
 * accessors return fields as stored.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

/**
 * Has no serialVersionUID, so Java derives one from the class members, and any member change
 * breaks reading back earlier serialized instances.
 */
public class NearbyPeopleModel  implements Serializable {

	public String CityName;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	/**
	 * Distance, Latitude and Longitude are text, so sorting or measuring with them needs parsing.
	 * Double.parseDouble throws NumberFormatException on text such as "" or a value with a unit
	 * suffix like "1.2km".
	 */
	public String Distance;
	public String DistrictName;
	public String HeadPic;
	public String Id;
	public String Latitude;
	public String Longitude;
	public String NickName;
	public String ProvinceName;
	public String RoleType;
	public String UserType;
	public String getCityName() {
		return CityName;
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
	public String getDistance() {
		return Distance;
	}
	public String getDistrictName() {
		return DistrictName;
	}
	public String getHeadPic() {
		return HeadPic;
	}
	public String getId() {
		return Id;
	}
	public String getLatitude() {
		return Latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public String getNickName() {
		return NickName;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public String getRoleType() {
		// Returns "" when the field is empty, so role checks such as equals on the result need no
		// null guard.
		return StringUtils.isEmpty(RoleType)?"":RoleType;
	}
	public String getUserType() {
		return UserType;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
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
	public void setDistance(String distance) {
		Distance = distance;
	}
	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}
	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public void setRoleType(String roleType) {
		RoleType = roleType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	
	
}
