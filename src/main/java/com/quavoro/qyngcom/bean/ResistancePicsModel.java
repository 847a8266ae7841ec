/*
 * Describes one picture attached to a resistance record, stored in the xutils table
 * ResistancePicsModel and Serializable. ResistanceId holds the Id of the record the picture
 * belongs to. Only getThumbnailPicUrl defaults, turning empty text into ""; every other accessor
 * passes the stored String through, null included.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ResistancePicsModel")
public class ResistancePicsModel implements Serializable {
	private static final long serialVersionUID = 4100645695371849428L;
	/** Id*/
	@Id
	@NoAutoIncrement
	public String Id;
	/** 抗性id*/
	public String ResistanceId;
	/** 图片地址*/
	public String PicUrl;

	/***缩略图**/
	public String ThumbnailPicUrl;
	/** 排序号*/
	public String SortNo;
	/** 删除标记(0:未删除1：已删除)*/
	public String DelFlag;
	/** 创建时间*/
	public String CreateTime;
	/** 创建人*/
	public String CreateMan;

	public String getThumbnailPicUrl() {
		if(MTextUtils.isEmpty(ThumbnailPicUrl))return "";
		return ThumbnailPicUrl;
	}

	public String getCreateMan(){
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



	/**
	 * Unlike the thumbnail getter, this returns the full picture URL as stored, so it may be null
	 * or empty and callers must check it before use.
	 */
	public String getPicUrl() {
		return PicUrl;
	}

	public String getResistanceId() {
		return ResistanceId;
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



	public void setId(String Id) {
		this.Id = Id;
	}



	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public void setResistanceId(String ResistanceId) {
		this.ResistanceId = ResistanceId;
	}



	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}

	public void setThumbnailPicUrl(String thumbnailPicUrl) {
		ThumbnailPicUrl = thumbnailPicUrl;
	}

}
