/*
 * Holds one news article with its title, content, picture, sort key, collect count and whether it
 * is collected. Only getIsCollect alters a value; every other accessor passes the stored field
 * through, and the public fields can still be written directly.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

public class NewsModel implements Serializable {

	private static final long serialVersionUID = -5087982351651985908L;

	public static String getSerialversionuid() {
		return "-5087982351651985908";
	}
	
	/**
	 * CollectNum is text, so any arithmetic on it means parsing it first and storing the result
	 * back as a string.
	 */
	public String CollectNum;
	public String Content;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String IsCollect;
	public String PicUrl;
	public String SortNo;
	public String Title;

	public String getCollectNum() {
		return CollectNum;
	}

	public String getContent() {
		return Content;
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

	public String getIsCollect() {
		// Yields "0" when the field is empty, so an article whose flag never arrived reads the
		// same as one marked "0".
		return StringUtils.isEmpty(IsCollect)?"0":IsCollect;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getSortNo() {
		return SortNo;
	}

	public String getTitle() {
		return Title;
	}

	public void setCollectNum(String collectNum) {
		CollectNum = collectNum;
	}

	public void setContent(String content) {
		Content = content;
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

	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}

	public void setTitle(String title) {
		Title = title;
	}

	
}
