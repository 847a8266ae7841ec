/*
 * Serializable holder for one weed category: an id, name, creator, creation time, sort number,
 * deletion flag, picture address and intro. All are public Strings with plain getters and setters
 * and no validation. Values pass through exactly as they are set.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class WeedTypeModel implements Serializable {
	
	
	/**
	 * 草害防治
	 */
	private static final long serialVersionUID = 5923262186956843314L;
	
	public String Id;//编号
	public String Name; //分类名称
	public String CreateMan; //创建人
	public String CreateTime; //	创建时间
	/**
	 * The sort number is text, so ordering by it as a string puts "10" before "9" unless it is
	 * parsed first.
	 */
	public String SortNo; //	序号
	/**
	 * Deletion state is raw text; this class attaches no meaning to its values.
	 */
	public String DelFlag; //	删除状态
	public String PicUrl; //分类图片
	public String Intro; //分类简介
	
	
	/**
	 * Decimal text of serialVersionUID; keep the two identical if either one changes.
	 */
	public static String getSerialversionuid() {
		return "5923262186956843314";
	}

	public String getId() {
		return Id;
	}


	public String getName() {
		return Name;
	}


	public String getCreateMan() {
		return CreateMan;
	}


	public String getCreateTime() {
		return CreateTime;
	}


	public String getSortNo() {
		return SortNo;
	}


	public String getDelFlag() {
		return DelFlag;
	}


	public String getPicUrl() {
		return PicUrl;
	}


	public String getIntro() {
		return Intro;
	}


	public void setId(String id) {
		Id = id;
	}


	public void setName(String name) {
		Name = name;
	}


	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}


	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}


	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}


	public void setDelFlag(String delFlag) {
		DelFlag = delFlag;
	}


	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}


	public void setIntro(String intro) {
		Intro = intro;
	}

}
