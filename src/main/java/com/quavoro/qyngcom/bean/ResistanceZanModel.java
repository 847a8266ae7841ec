/*
 * Records one like on a resistance entry itself, with the same shape as ResistanceCollectModel:
 * entry ID, delete flag, creation time and creator, all public strings behind pass-through
 * accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class ResistanceZanModel implements Serializable {

	private static final long serialVersionUID = -9026269918194320327L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 耐药性ID
	 */
	public String ResistanceId;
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
	 * Null or an empty string is stored as given; nothing here checks that the ID refers to an
	 * existing entry.
	 */
	public void setResistanceId(String ResistanceId) {
		this.ResistanceId = ResistanceId;
	}

	public String getResistanceId() {
		return ResistanceId;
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
