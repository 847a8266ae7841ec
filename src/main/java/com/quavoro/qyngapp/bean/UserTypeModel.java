/*
 * Describes one user type as an id, a name and a sort number, plus creation and deletion fields.
 * All are Strings with public fields and accessors that neither validate nor convert.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class UserTypeModel implements Serializable{
	private static final long serialVersionUID = 7932354958914688759L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String Name;
	/**
	 * Because SortNo is text, it orders lexically: "2" comes after "10" unless the value is parsed
	 * as a number.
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
	public String getName() {
		return Name;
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
	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
	
}
