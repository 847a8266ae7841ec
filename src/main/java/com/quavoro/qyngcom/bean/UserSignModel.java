/*
 * Holds one sign-in record: coordinates, address text, sign type, sort number, delete flag,
 * creator and creation time. Each field is a public string, and its getter and setter pass the
 * reference through with no checks.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserSignModel implements Serializable {

	private static final long serialVersionUID = 8918150697558528098L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 经度
	 */
	public String Longitude;
	/**
	 * 纬度
	 */
	public String Latitude;
	/**
	 * 位置
	 */
	public String Address;
	/**
	 * 签到类型
	 */
	public String SignType;
	/**
	 * 排序号
	 */
	public String SortNo;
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

	/**
	 * Longitude and latitude are strings, so any distance or map use needs parsing first; neither
	 * setter checks range or format, so values outside -180..180 or -90..90 are stored as given.
	 */
	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	/**
	 * Address is set separately from the coordinates, so the two can disagree.
	 */
	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

	public void setSignType(String SignType) {
		this.SignType = SignType;
	}

	public String getSignType() {
		return SignType;
	}

	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}

	public String getSortNo() {
		return SortNo;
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
