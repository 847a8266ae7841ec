/*
 * Describes a product as a Serializable record that can also be shown by code written against
 * ChoosePersonBaseActivity.SortModeInterface and ListItem. It answers their name and user-id
 * queries from its own Name and Id, and gives empty strings for password and phone. The Select
 * annotations tag the id field, the title bound to the view named tv_title and the letter bound to
 * tv_letter.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.base.ChoosePersonBaseActivity;
import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;

public class ProductModel implements Serializable, ChoosePersonBaseActivity.SortModeInterface, com.quavoro.qyngapp.base.ListItem {
	private static final long serialVersionUID = -1791916220210109682L;

	@SelectModelId
	public String Id;
	/** 名称*/
	@SelectModelTitle
	@SelectColumn(idName = "tv_title")
	public String Name;
	/** 创建人*/
	public String CreateMan;

	/** 删除标记(0:未删除1：已删除)*/
	public String DelFlag;
	/** 创建时间*/
	public String CreateTime;
	/** 商品种类Id*/
	public String ProductTypeId;
	/** 排序号*/
	public String SortNo;
	/** 元素*/
	public String Element;
	/** 含量*/
	public String Format;
	/** 生产厂家*/
	public String Other;
	/** 商品图片*/
	public String PicUrl;

	/*** 首字母*/
	@SelectLetter(idName = "tv_letter")
	private String letter;

	/**
	 * A hand-copied text of serialVersionUID; keep it in step with the constant above.
	 */
	public static String getSerialversionuid() {
		return "-1791916220210109682";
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


	public String getElement() {
		return Element;
	}

	public String getFormat() {
		return Format;
	}


	public String getId() {
		return Id;
	}


	@Override
	public String getName() {
		return Name;
	}


	public String getOther() {
		return Other;
	}


	/**
	 * A product has no password, so the interface gets an empty string instead of null.
	 */
	@Override
	public String getPass() {
		return "";
	}

	/**
	 * As with getPass, a product has no phone, so the interface gets an empty string.
	 */
	@Override
	public String getPhone() {
		return "";
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getProductTypeId() {
		return ProductTypeId;
	}

	/**
	 * Answers with the product Id, so code that picks entries by user id through the interface
	 * gets the product's own Id.
	 */
	@Override
	public String getUserId() {
		return Id;
	}

	public String getSortNo() {
		return SortNo;
	}
	public void setCreateMan(String CreateMan){
		this.CreateMan = CreateMan;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public void setDelFlag(String del) {
		this.DelFlag = del;
	}


	public void setElement(String Element) {
		this.Element = Element;
	}

	public void setFormat(String Format) {
		this.Format = Format;
	}


	public void setId(String Id) {
		this.Id = Id;
	}


	public void setName(String Name) {
		this.Name = Name;
	}


	public void setOther(String Other) {
		this.Other = Other;
	}


	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public void setProductTypeId(String ProductTypeId) {
		this.ProductTypeId = ProductTypeId;
	}

	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}


}
