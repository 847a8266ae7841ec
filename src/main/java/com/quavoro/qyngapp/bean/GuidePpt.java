/*
 * Carries one guide slide: an id, a display name, two image locations (PicUrl and ImageFullPath),
 * a sort key, and creation and delete markers. All values are public String fields with plain
 * pass-through accessors, so nothing is defaulted and unset fields stay null.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class GuidePpt implements Serializable {
	private static final long serialVersionUID = -4804236405293941105L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String ImageFullPath;
	public String Name;
	public String PicUrl;
	/**
	 * SortNo is text, so ordering by it as a string puts "10" before "2"; parse it first to order
	 * numerically.
	 */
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

	public String getImageFullPath() {
		return ImageFullPath;
	}

	public String getName() {
		return Name;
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

	public void setImageFullPath(String imageFullPath) {
		ImageFullPath = imageFullPath;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
	
}
