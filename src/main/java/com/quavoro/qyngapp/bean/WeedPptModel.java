/*
 * Holds one picture entry with its image URL, a link URL, a linked product id and a sort number.
 * All are public Strings with plain accessors, and the class has an explicit serialVersionUID.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class WeedPptModel implements Serializable{
	private static final long serialVersionUID = 5138356473731324508L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String LinkProductId;
	public String LinkUrl;
	public String PicUrl;
	/**
	 * SortNo is text, so sorting by it compares strings unless the value is parsed first.
	 */
	public String SortNo;

	/**
	 * Returns the digits of serialVersionUID as a String literal written out separately, not read
	 * from the field. Changing the constant leaves this result unchanged, so the two must be
	 * edited together.
	 */
	public static String getSerialversionuid() {
		return "5138356473731324508";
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
