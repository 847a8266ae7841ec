/*
 * Holds the same slide fields as GuidePpt apart from ImageFullPath, as public Strings with
 * pass-through accessors that add no defaults.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape. Adding, removing or
 * retyping a member changes that value, and earlier serialized instances then fail to read back.
 */
public class GuidePptModel implements Serializable {

	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String Name;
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
