/*
 * Sums up one identification record with CorrectNum and TotalNum counts, plus creation and
 * deletion fields. All are public Strings with plain accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class WeedIdentifyRecordModel implements Serializable{
	private static final long serialVersionUID = 1804407602945774485L;
	/**
	 * Both counts are text, so a score needs parsing first. For example, CorrectNum "7" and
	 * TotalNum "10" give 7 / 10.0 = 0.7, whereas integer division 7 / 10 gives 0. A null or empty
	 * count makes Integer.parseInt throw NumberFormatException.
	 */
	public String CorrectNum;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String TotalNum;
	public String getCorrectNum() {
		return CorrectNum;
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
	public String getTotalNum() {
		return TotalNum;
	}
	public void setCorrectNum(String correctNum) {
		CorrectNum = correctNum;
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
	public void setTotalNum(String totalNum) {
		TotalNum = totalNum;
	}
}
