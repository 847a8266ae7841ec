/*
 * Describes one home-page slide: its image, a sort key, and two link targets, LinkUrl and
 * LinkProductId. Every value is a public String with plain accessors. Neither link is checked, and
 * nothing here decides which of the two applies when both or neither are set.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class HomePptModel implements Serializable {

	/**
	 * Fixed version id, so serialized slides keep reading back while compatible fields change.
	 */
	private static final long serialVersionUID = -4905606265586588827L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String LinkProductId;
	public String LinkUrl;
	public String PicUrl;
	public String SortNo;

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
