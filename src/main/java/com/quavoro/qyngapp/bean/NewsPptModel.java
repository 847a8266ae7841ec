/*
 * Describes one news slide: picture, caption Text, sort key and the two link targets LinkUrl and
 * LinkProductId. It mirrors HomePptModel with an added Text field. Like that class, every accessor
 * passes its public String field through with no default, so unset values stay null.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class NewsPptModel implements Serializable {
	/**
	 * Fixed version id; keep it unchanged so previously serialized slides still deserialize after
	 * compatible field additions.
	 */
	private static final long serialVersionUID = 7461283242752163539L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String LinkProductId;
	public String LinkUrl;
	public String PicUrl;
	public String SortNo;
	public String Text;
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
	public String getText() {
		return Text;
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
	public void setText(String text) {
		Text = text;
	}
	
	
}
