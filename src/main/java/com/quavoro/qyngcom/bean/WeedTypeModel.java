/*
 * Holds one weed category: name, intro, picture and sort position, along with the delete flag and
 * creator fields. All instance fields are public Strings that can be read either directly or
 * through the accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

// 杂草分类
public class WeedTypeModel implements Serializable {
	private static final long serialVersionUID = 5923262186956843314L;
	public String CreateMan;// 创建人
	public String CreateTime;// 创建时间
	public String DelFlag;// 0：未删除 1：已删除
	public String Id;// id
	public String Intro;// 分类简介

	public String Name;// 分类名称
	public String PicUrl;// 分类图
	/**
	 * SortNo is text, so "10" sorts before "2" unless it is parsed.
	 */
	public String SortNo;// 排序

	/**
	 * Returns the digits of serialVersionUID as a literal, so changing the constant means changing
	 * this string to match.
	 */
	public static String getSerialversionuid() {
		return "5923262186956843314";
	}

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

	public String getIntro() {
		return Intro;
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

	public void setIntro(String intro) {
		Intro = intro;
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
