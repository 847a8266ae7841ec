/*
 * Holds one carousel slide: its picture, its sort position, and where a tap leads. Every instance
 * field is a public String, even the flag and the sort number, so callers can read and write them
 * directly. Ordering by SortNo needs parsing, because as text "10" sorts before "9".
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

// 杂草 ppt轮播
public class WeedPptModel implements Serializable {
	private static final long serialVersionUID = 5138356473731324508L;
	public String CreateMan;// 创建人
	public String CreateTime;// 创建时间
	public String DelFlag;// 0：未删除 1：已删除
	public String Id;// id
	public String LinkProductId;// ppt点击跳转的产品id

	public String LinkUrl;// ppt跳转的h5

	public String PicUrl;// 图

	public String SortNo;// 排序

	/**
	 * Returns the same digits as serialVersionUID, but as a String literal rather than read from
	 * the constant, so a change to the constant must be made here too.
	 */
	public static String getSerialversionuid() {
		return "5138356473731324508";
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

	public String getLinkProductId() {
		return LinkProductId;
	}

	public String getLinkUrl() {
		return LinkUrl;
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

	public void setLinkProductId(String linkProductId) {
		LinkProductId = linkProductId;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
}
