/*
 * Holds one assist record as private fields, each with a getter and setter and no other logic. It
 * is Serializable with a fixed version number, and a static method returns that number as text.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

public class ExperienceAssistModel implements Serializable{

	/**
	 * Keeping this value lets compatible class changes still read older serialized instances;
	 * changing it makes earlier data unreadable.
	 */
	private static final long serialVersionUID = -6874004354244537463L;

	private String Contact;
	
	/**
	 * Field names start with a capital letter, so setters can assign them without this. because
	 * the lower-case parameter is a different name.
	 */
	private Integer CreateMan;

	private String CreateTime;

	private Integer DelFlag;

	private Integer ExperienceId;

	private String Id;

	private String Name;

	private String PlantStruct;

	private String Remark;

	private String Type;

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

	public Integer getExperienceId() {
		return ExperienceId;
	}

	public void setExperienceId(Integer experienceId) {
		ExperienceId = experienceId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPlantStruct() {
		return PlantStruct;
	}

	public void setPlantStruct(String plantStruct) {
		PlantStruct = plantStruct;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Returns a string literal typed separately from serialVersionUID, not read from it, so
	 * changing one leaves the other unchanged.
	 */
	public static  String getSerialVersionUID() {
		return "-6874004354244537463";
	}

}
