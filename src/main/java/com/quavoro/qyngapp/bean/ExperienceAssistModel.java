/*
 * Serializable record of one operation attached to an experience entry through ExperienceId. It
 * holds type, name, remark, Expend, Contact and PlantStruct text, plus id, creator, creation time
 * and delete flag. Every field is a public String, read and written through plain getters and
 * setters without checks.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ExperienceAssistModel implements Serializable {
	/**
	 * Returns serialVersionUID as a decimal string, e.g. "580880901099341154".
	 */
	public static String getSerialversionuid() {
		return serialVersionUID + "";
	}

	/**
	 * Keep fixed; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 580880901099341154L;

	/**ExperienceId	string	*	示范经验ID*/
	public String ExperienceId;
	/**Remark	string	*	备注*/
	public String Remark;
	public String Expend;
	/**Id	string	*	ID*/
	public String Id;
	/**Type	string	*	操作类别*/
	public String Type;
	/**Name	string	*	名称*/
	public String Name;
	public String Contact;
	public String PlantStruct;
	/** 创建人 */
	public String CreateMan;
	/** 创建日期  */
	public String CreateTime;
	/**删除标识  */
	public String DelFlag;

	public String getContact() {
		return Contact;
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

	public String getExpend() {
		return Expend;
	}

	public String getExperienceId() {
		return ExperienceId;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPlantStruct() {
		return PlantStruct;
	}

	public String getRemark() {
		return Remark;
	}

	/**
	 * Type is returned as stored; the class does not limit which operation categories it may hold.
	 */
	public String getType() {
		return Type;
	}

	public void setContact(String contact) {
		Contact = contact;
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

	public void setExpend(String expend) {
		Expend = expend;
	}

	public void setExperienceId(String experienceId) {
		ExperienceId = experienceId;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPlantStruct(String plantStruct) {
		PlantStruct = plantStruct;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setType(String type) {
		Type = type;
	}
}
