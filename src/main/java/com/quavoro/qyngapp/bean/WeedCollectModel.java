/*
 * Stores one collection record that links a weed id to its creator. Every field is a public
 * String, with accessors that neither check nor convert.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

//身边的杂草收藏
public class WeedCollectModel implements Serializable {
	/**
	 * This is the fixed serialization version. Changing it stops earlier serialized copies from
	 * deserializing.
	 */
	private static final long serialVersionUID = 7711273804936421199L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String WeedId;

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

	public String getWeedId() {
		return WeedId;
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

	public void setWeedId(String weedId) {
		WeedId = weedId;
	}


}
