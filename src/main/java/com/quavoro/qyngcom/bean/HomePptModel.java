/*
 * Serializable record of one picture entry: id, picture URL, link URL, linked product id, sort
 * number, creator, creation time and a delete flag, all held as strings.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class HomePptModel implements Serializable {
	private static final long serialVersionUID = -4905606265586588827L;

	/**
	 * The fields are public as well as having accessors, so other code can write them directly
	 * without going through the setters.
	 */
	public String Id;
	public String LinkUrl;
	public String PicUrl;
	public String LinkProductId;
	/**
	 * SortNo is a String, so ordering on it without parsing is textual: "10" sorts before "9".
	 */
	public String SortNo;
	public String CreateMan;
	public String CreateTime;
	/**
	 * DelFlag is also text, so callers must compare it as a string rather than as a boolean or
	 * number.
	 */
	public String DelFlag;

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

	public String getLinkProductId() {
		return LinkProductId;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getSortNo() {
		return SortNo;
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

	public void setLinkProductId(String linkProductId) {
		LinkProductId = linkProductId;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}


}
