/*
 * Holds one collect record that ties a creator to a resistance entry by ID, with a delete flag and
 * a creation time, all as strings. Each field is public and also has a plain getter and setter, so
 * both routes read and write the same value.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class ResistanceCollectModel implements Serializable {

	/**
	 * Pinning the UID keeps serialized copies readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = -110338348850401715L;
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
