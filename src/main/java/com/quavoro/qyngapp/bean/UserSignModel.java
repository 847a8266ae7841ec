/*
 * Stores one sign record with an address, coordinates, a type and a sort number. All of them are
 * Strings behind public fields and pass-through accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class UserSignModel implements Serializable{
	private static final long serialVersionUID = 8918150697558528098L;
	public String Address;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	/**
	 * Latitude and Longitude are text. Any distance or map use must parse them first, and a null
	 * or non-numeric value fails there rather than here.
	 */
	public String Latitude;
	public String Longitude;
	public String SignType;
	/**
	 * SortNo is also a String, so ordering by it compares text. For example, "10" sorts before "9"
	 * unless a caller parses it to a number first.
	 */
	public String SortNo;
	
	public String getAddress() {
		return Address;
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
	public String getId() {
		return Id;
	}
	public String getLatitude() {
		return Latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public String getSignType() {
		return SignType;
	}
	public String getSortNo() {
		return SortNo;
	}
	public void setAddress(String address) {
		Address = address;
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
	public void setId(String id) {
		Id = id;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public void setSignType(String signType) {
		SignType = signType;
	}
	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
	
}
