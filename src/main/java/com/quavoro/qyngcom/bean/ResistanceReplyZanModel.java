/*
 * Records one like on a resistance reply, linking the reply ID to its creator with a delete flag
 * and creation time. Fields are public strings, and the getters and setters pass values through
 * unchanged.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class ResistanceReplyZanModel implements Serializable {

	private static final long serialVersionUID = -553714418388596144L;

	/**
	 * ID
	 */
	public String Id;

	/**
	 * 耐药性回复ID
	 */
	public String ResistanceReplyId;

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
	 * Stores a reply ID rather than a resistance ID, unlike ResistanceZanModel, which links
	 * straight to the resistance entry.
	 */
	public void setResistanceReplyId(String ResistanceReplyId) {
		this.ResistanceReplyId = ResistanceReplyId;
	}

	public String getResistanceReplyId() {
		return ResistanceReplyId;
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
