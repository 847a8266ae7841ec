/*
 * Describes one picture entry by id, name, picture URL, sort number, delete flag and creation
 * data. All are public String fields, read directly or through the getters and setters.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class StartPptModel implements Serializable {

	/**
	 * Fixes the serialization version, so serialized instances stay readable while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 8904190990479487901L;
	
	public String Id;
	public String Name;
	public String PicUrl;
	/**
	 * SortNo is a String, so ordering by it compares text: "10" sorts before "9" unless the value
	 * is parsed to a number first.
	 */
	public String SortNo;
	public String DelFlag;
	public String CreateTime;
	public String CreateMan;
	
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getSortNo() {
		return SortNo;
	}
	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
	public String getDelFlag() {
		return DelFlag;
	}
	public void setDelFlag(String delFlag) {
		DelFlag = delFlag;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateMan() {
		return CreateMan;
	}
	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}
	
	
	
}
