/*
 * Holds one product record, including a carton code, a logistics suffix, names in several forms, a
 * spec and a picture. Fields are package-private, so outside this package they are reached only
 * through the accessors, which pass values through unchanged.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class IsProductModel implements Serializable {

	private static final long serialVersionUID = 3262332260562754376L;

	String CartonCode;
	/**
	 * CreateMan is an int here, unlike the String CreateMan in the other beans, and it reads as 0
	 * rather than null when never set.
	 */
	int CreateMan;
	String CreateTime;
	String EnName;
	String Id;
	String LogisticsSuffix;
	String Name;
	String PicUrl;
	String Pinyin;
	String Spec;

	/**
	 * Unlike the text-returning versions in some sibling beans, this returns the long value
	 * itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCartonCode() {
		return CartonCode;
	}
	public int getCreateMan() {
		return CreateMan;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getEnName() {
		return EnName;
	}
	public String getId() {
		return Id;
	}
	public String getLogisticsSuffix() {
		return LogisticsSuffix;
	}
	public String getName() {
		return Name;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public String getPinyin() {
		return Pinyin;
	}
	public String getSpec() {
		return Spec;
	}
	public void setCartonCode(String cartonCode) {
		CartonCode = cartonCode;
	}

	public void setCreateMan(int createMan) {
		CreateMan = createMan;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setEnName(String enName) {
		EnName = enName;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLogisticsSuffix(String logisticsSuffix) {
		LogisticsSuffix = logisticsSuffix;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setPinyin(String pinyin) {
		Pinyin = pinyin;
	}

	public void setSpec(String spec) {
		Spec = spec;
	}

	
}
