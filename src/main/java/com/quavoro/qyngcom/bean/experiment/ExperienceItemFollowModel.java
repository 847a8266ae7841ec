/*
 * Holds one follow-up record tied to an experience item by ExperienceItemId, with contact,
 * creator, time and delete flag, through plain getters and setters.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or changing
 * members alters it, and earlier serialized data will not read back.
 */
public class ExperienceItemFollowModel implements Serializable{

	private String Contact;

	private Integer CreateMan;

	private String CreateTime;

	private Integer DelFlag;

	private Integer ExperienceItemId;

	private String Id;

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public Integer getCreateMan() {
		return CreateMan;
	}

	public void setCreateMan(Integer createMan) {
		CreateMan = createMan;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public Integer getDelFlag() {
		return DelFlag;
	}

	public void setDelFlag(Integer delFlag) {
		DelFlag = delFlag;
	}

	public Integer getExperienceItemId() {
		return ExperienceItemId;
	}

	public void setExperienceItemId(Integer experienceItemId) {
		ExperienceItemId = experienceItemId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
