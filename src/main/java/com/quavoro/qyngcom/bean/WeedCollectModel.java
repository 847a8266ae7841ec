/*
 * Records one collect of a weed entry: the weed ID, delete flag, creator and creation time as
 * public strings, each with a getter and setter that only assign or return it.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * 收藏类
 */
public class WeedCollectModel implements Serializable {

	private static final long serialVersionUID = 7711273804936421199L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 杂草ID
	 */
	public String WeedId;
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
	 * Any string, including null, is stored; the class does not check that the weed exists or that
	 * the same creator has not already collected it.
	 */
	public void setWeedId(String WeedId) {
		this.WeedId = WeedId;
	}

	public String getWeedId() {
		return WeedId;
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
