/*
 * Serializable set of search filters: a begin and end time, creator name, circle code, farmer name
 * and address, last time, base-info id, a code and an integer Type. Only the filters a caller sets
 * differ from the defaults.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class FarmerSearchViewModel implements Serializable {

	private static final long serialVersionUID = 1330279638225527276L;
	/**
	 * Every String filter starts as an empty string rather than null, so a new object can be read
	 * or sent without null checks; a setter given null still stores null.
	 */
	private String BeginTime = "";
	private String EndTime = "";
	private String CreateManName = "";
	private String CircleCode = "";
	private String FarmerName = "";
	private String FarmerAddress = "";
	private String LastTime = "";
	private String FarmerBaseInfoId = "";
	private String Code = "";
	/**
	 * Type has no initialiser, so it reads as 0 until setType is called.
	 */
	int Type;

	/**
	 * Returns a hand-written string copy of serialVersionUID; the literal and the long constant
	 * must change together.
	 */
	public static String getSerialVersionUID() {
		return "1330279638225527276";
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public String getCircleCode() {
		return CircleCode;
	}

	public String getCode() {
		return Code;
	}

	public String getCreateManName() {
		return CreateManName;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getFarmerAddress() {
		return FarmerAddress;
	}

	public String getFarmerBaseInfoId() {
		return FarmerBaseInfoId;
	}

	public String getFarmerName() {
		return FarmerName;
	}

	public String getLastTime() {
		return LastTime;
	}

	public int getType() {
		return Type;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public void setCircleCode(String circleCode) {
		CircleCode = circleCode;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setCreateManName(String createManName) {
		CreateManName = createManName;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setFarmerAddress(String farmerAddress) {
		FarmerAddress = farmerAddress;
	}

	public void setFarmerBaseInfoId(String farmerBaseInfoId) {
		FarmerBaseInfoId = farmerBaseInfoId;
	}

	public void setFarmerName(String farmerName) {
		FarmerName = farmerName;
	}

	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}

	public void setType(int type) {
		Type = type;
	}
}
