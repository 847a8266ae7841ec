/*
 * Bean for a locally saved 试用 record; the xUtils @Id annotation marks the int id as its key in the
 * local table.
 */
package com.quavoro.qyngapp.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 类描述：保存用户试用数据模型
 */
public class SaveTrialModel {
	/** 保存时间 */
	public String CreateTime;
	/** id */
	@Id
	public int id;
	/** EPC或条码 */
	public String trail;

	/**
	 * userId is private, unlike the public fields above, so it is reached only through getUserId
	 * and setUserId.
	 */
	private String userId;

	public String getCreateTime() {
		return CreateTime;
	}

	public int getId() {
		return id;
	}

	public String getTrail() {
		return trail;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTrail(String trail) {
		this.trail = trail;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
