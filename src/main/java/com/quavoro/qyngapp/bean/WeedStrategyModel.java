/*
 * Serializable holder for one weed record, with seventeen public String fields and a plain getter
 * and setter for each, so values can be set directly or through the accessors. No field is parsed,
 * checked or defaulted here. Numeric- or flag-like values such as SortNo, CollectNum and IsCollect
 * stay as text, and any conversion is left to whoever reads them.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class WeedStrategyModel implements Serializable {
	
	
	/**
	 * 草害防治
	 */
	private static final long serialVersionUID = -6333102440696966012L;
	
	/**
	 * Identifier kept as text, like every other field, so no numeric range or parsing applies at
	 * this level.
	 */
	public String Id;
	public String EnName;
	public String CommonName; 
	public String Ke; 
	public String BiologyProperty; 
	public String Related; 
	/**
	 * The field and its getter and setter all use this spelling, so renaming one without the
	 * others breaks the accessor pairing.
	 */
	public String Stragety; 
	public String Risk; 
	public String SortNo; 
	public String DelFlag; 
	public String WeedTypeId; 
	public String PicUrl; 
	public String CreateMan; 
	public String CreateTime; 
	/**
	 * Count is stored as a String; adding to it requires parsing first, and a null or non-numeric
	 * value is passed through unchanged.
	 */
	public String CollectNum; 
	/**
	 * Kept as raw text; nothing in this class maps it to a boolean.
	 */
	public String IsCollect; 
	public String ChName; 
	
	/**
	 * Returns the decimal text of serialVersionUID above; the literal must be edited together with
	 * the constant, because sibling beans' versions of this method serve as Bundle keys elsewhere.
	 */
	public static String getSerialversionuid() {
		return "-6333102440696966012";
	}
	public String getId() {
		return Id;
	}
	public String getEnName() {
		return EnName;
	}
	public String getCommonName() {
		return CommonName;
	}
	public String getKe() {
		return Ke;
	}
	public String getBiologyProperty() {
		return BiologyProperty;
	}
	public String getRelated() {
		return Related;
	}
	public String getStragety() {
		return Stragety;
	}
	public String getRisk() {
		return Risk;
	}
	public String getSortNo() {
		return SortNo;
	}
	public String getDelFlag() {
		return DelFlag;
	}
	public String getWeedTypeId() {
		return WeedTypeId;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public String getCreateMan() {
		return CreateMan;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getCollectNum() {
		return CollectNum;
	}
	public String getIsCollect() {
		return IsCollect;
	}
	public String getChName() {
		return ChName;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setEnName(String enName) {
		EnName = enName;
	}
	public void setCommonName(String commonName) {
		CommonName = commonName;
	}
	public void setKe(String ke) {
		Ke = ke;
	}
	public void setBiologyProperty(String biologyProperty) {
		BiologyProperty = biologyProperty;
	}
	public void setRelated(String related) {
		Related = related;
	}
	public void setStragety(String stragety) {
		Stragety = stragety;
	}
	public void setRisk(String risk) {
		Risk = risk;
	}
	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}
	public void setDelFlag(String delFlag) {
		DelFlag = delFlag;
	}
	public void setWeedTypeId(String weedTypeId) {
		WeedTypeId = weedTypeId;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setCollectNum(String collectNum) {
		CollectNum = collectNum;
	}
	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}
	public void setChName(String chName) {
		ChName = chName;
	}

}
