/*
 * Holds one weed entry (names, family, risks, control advice, picture, collect count) and also
 * serves as a selectable item through FormOptionBaseModel. The selection accessors are aliases:
 * the model id is Id, the title is ChName and the subtitle is CommonName, so setting through
 * either path changes the same field. Annotations tie ChName and letter to the tv_title and
 * tv_letter ids, and make Id the xUtils database key, which the data supplies rather than the
 * database generating it.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.bean.dto.FormOptionBaseModel;
import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

// 杂草介绍
public class WeedStrategyModel implements Serializable, FormOptionBaseModel {
	/**
	 * getSerialversionuid returns these digits as a literal, so the two must be changed together.
	 */
	private static final long serialVersnUID = -6333102440696966012L;
	public String BiologyProperty;// 生物性状
	@SelectColumn(idName = "tv_title")
	@SelectModelTitle
	public String ChName;// 中文名

	public String CollectNum;// 收藏数量
	public String CommonName;// 普通名
	public String CreateMan;// 创建人
	public String CreateTime;// 创建时间

	public String DelFlag;// 0：未删除 1：已删除
	public String EnName;// 英文名
	/**
	 * Because of NoAutoIncrement, Id must be set before the record is saved through xUtils; it is
	 * not filled in on insert.
	 */
	@SelectModelId
	@Id
	@NoAutoIncrement
	public String Id;// id
	/**
	 * Compare it as a String, for example "1".equals(IsCollect), because it is not a boolean or an
	 * int.
	 */
	public String IsCollect;// 按登录用户id区分，是否收藏 1是

	public String Ke;// 具体到科的名称
	public String PicUrl;// 图片
	public String Related;// 相关信息
	public String Risk;// 危害
	/**
	 * Private and reached only through the overriding getSortLetters and setSortLetters, so
	 * callers using the supertype see exactly what was last set; it stays null until then.
	 */
	private String SortLetters;// 显示数据拼音的首字母
	public String SortNo;// 排序
	public String Stragety;// 防除策略
	public String WeedTypeId;// 杂草类别id
	@SelectLetter(idName = "tv_letter")
	private String letter;

	public static String getSerialversionuid() {
		return "-6333102440696966012";
	}

	public String getBiologyProperty() {
		return BiologyProperty;
	}

	public String getChName() {
		return ChName;
	}

	public String getCollectNum() {
		return CollectNum;
	}

	public String getCommonName() {
		return CommonName;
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

	public String getEnName() {
		return EnName;
	}

	public String getId() {
		return Id;
	}

	public String getIsCollect() {
		return IsCollect;
	}

	public String getKe() {
		return Ke;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getRelated() {
		return Related;
	}

	public String getRisk() {
		return Risk;
	}

	@Override
	public String getSelectModelId() {
		return Id;
	}

	@Override
	public String getSelectModelSubtitle() {
		return CommonName;
	}

	@Override
	public String getSelectModelTitle() {
		return ChName;
	}

	// 根据拼音来排列ListView里面的数据类
	@Override
	public String getSortLetters() {
		return SortLetters;
	}

	public String getSortNo() {
		return SortNo;
	}

	public String getStragety() {
		return Stragety;
	}

	public String getWeedTypeId() {
		return WeedTypeId;
	}

	public void setBiologyProperty(String biologyProperty) {
		BiologyProperty = biologyProperty;
	}

	public void setChName(String chName) {
		ChName = chName;
	}

	public void setCollectNum(String collectNum) {
		CollectNum = collectNum;
	}

	public void setCommonName(String commonName) {
		CommonName = commonName;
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

	public void setEnName(String enName) {
		EnName = enName;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}

	public void setKe(String ke) {
		Ke = ke;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setRelated(String related) {
		Related = related;
	}

	public void setRisk(String risk) {
		Risk = risk;
	}

	@Override
	public void setSelectModelId(String selectModelId) {
		// Writes Id, the same field setId writes, so it also changes the xUtils database key of
		// this record.
		Id = selectModelId;
	}

	@Override
	public void setSelectModelSubtitle(String selectModelSubtitle) {
		CommonName = selectModelSubtitle;
	}

	@Override
	public void setSelectModelTitle(String selectModelTitle) {
		// Overwrites ChName, so getChName afterwards returns this value.
		ChName = selectModelTitle;
	}

	@Override
	public void setSortLetters(String sortLetters) {
		SortLetters = sortLetters;
	}

	public void setSortNo(String sortNo) {
		SortNo = sortNo;
	}

	public void setStragety(String stragety) {
		Stragety = stragety;
	}

	public void setWeedTypeId(String weedTypeId) {
		WeedTypeId = weedTypeId;
	}
}
