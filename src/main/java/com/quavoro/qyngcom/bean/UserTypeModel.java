/*
 * Names one user type with a sort number, delete flag, creator and creation time, all public
 * strings that are also exposed through pass-through getters and setters.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserTypeModel implements Serializable {

	private static final long serialVersionUID = 7932354958914688759L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 名称
	 */
	public String Name;
	/**
	 * 排序号
	 */
	public String SortNo;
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

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Sorting types by SortNo as text puts "10" before "2"; parse it to a number when order
	 * matters.
	 */
	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}

	public String getSortNo() {
		return SortNo;
	}

	/**
	 * DelFlag is text too; setting it does not remove the object, it only changes the stored
	 * value.
	 */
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
