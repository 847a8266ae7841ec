/*
 * Serializable comment record for an experience entry: a score, the experience id, its own id,
 * creator, creation time and delete flag, all strings with pass-through accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 示范经验评论Model
 */

public class ExperienceCommentModel implements Serializable{

	/**
	 * Must stay the same for earlier serialized comments to deserialize.
	 */
	private static final long serialVersionUID = -3990112611901697965L;
	
	/**ExperienceId	string	*	示范经验Id*/
	public String ExperienceId;
	/**Score	*	评分*/
	public String Score;
	/**Id	string	*	ID*/
	public String Id;
	/** 创建人 */
	public String CreateMan;
	/** 创建日期  */
	public String CreateTime;
	/**删除标识  */
	public String DelFlag;
	
	public String getCreateMan() {
		return CreateMan;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getDelFlag() {
		return DelFlag;
	}
	public String getExperienceId() {
		return ExperienceId;
	}
	public String getId() {
		return Id;
	}
	/**
	 * Score is text and no range is checked, so a caller must parse it before doing arithmetic
	 * such as averaging.
	 */
	public String getScore() {
		return Score;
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
	public void setExperienceId(String experienceId) {
		ExperienceId = experienceId;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setScore(String score) {
		Score = score;
	}
}
