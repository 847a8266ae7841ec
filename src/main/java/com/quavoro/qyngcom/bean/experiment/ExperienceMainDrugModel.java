/*
 * Describes a main drug in an experience, with dosing text fields, a sample number and a list of
 * locations, through getters and setters. Compared with ExperienceDrugModel it adds SampleNumber
 * and has no CommonName, Factory or SpecModel. It is Serializable with a fixed version that a
 * static method repeats as text.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.List;

public class ExperienceMainDrugModel implements Serializable{

	/**
	 * Keep this value unchanged for compatible edits; a new value stops earlier serialized
	 * instances from loading.
	 */
	private static final long serialVersionUID = 8288270997197614597L;

	private String BlowNum;
	
	private Integer CreateMan;

	private String CreateTime;

	private Integer DelFlag;

	private Integer ExperienceId;

	private String Id;

	private String JlSet;

	/**
	 * Serializing with a non-null list also writes each ExperienceLocationModel, so those must be
	 * serializable for writeObject to succeed.
	 */
	private List<ExperienceLocationModel> LocationList;

	private String Name;

	private String PsArea;

	private String Remark;

	/**
	 * SampleNumber is a String, so leading zeros and non-digit text are kept exactly as set.
	 */
	private String SampleNumber;

	private String SlSet;
	
	private String SyTool;

	public String getBlowNum() {
		return BlowNum;
	}

	public void setBlowNum(String blowNum) {
		BlowNum = blowNum;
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

	public String getJlSet() {
		return JlSet;
	}

	public void setJlSet(String jlSet) {
		JlSet = jlSet;
	}

	public List<ExperienceLocationModel> getLocationList() {
		return LocationList;
	}

	public void setLocationList(List<ExperienceLocationModel> locationList) {
		LocationList = locationList;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPsArea() {
		return PsArea;
	}

	public void setPsArea(String psArea) {
		PsArea = psArea;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSampleNumber() {
		return SampleNumber;
	}

	public void setSampleNumber(String sampleNumber) {
		SampleNumber = sampleNumber;
	}

	public String getSlSet() {
		return SlSet;
	}

	public void setSlSet(String slSet) {
		SlSet = slSet;
	}

	public String getSyTool() {
		return SyTool;
	}

	public void setSyTool(String syTool) {
		SyTool = syTool;
	}

	/**
	 * Returns a literal rather than reading the field, so both must be edited together.
	 */
	public static String getSerialVersionUID() {
		return "8288270997197614597";
	}
	
	

}
