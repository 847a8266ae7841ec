/*
 * Records that a news item was collected: NewsId points at the item, while Id, CreateMan,
 * CreateTime and DelFlag describe the record itself. All fields are public Strings with
 * pass-through accessors and no defaults.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class NewsCollectModel implements Serializable {

	/**
	 * Fixed version id keeps serialized records readable across compatible changes.
	 */
	private static final long serialVersionUID = -821951816203963957L;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	public String NewsId;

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

	public String getNewsId() {
		return NewsId;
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

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

}
