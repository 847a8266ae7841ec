/*
 * Describes one drug used in an experience, with name, maker, spec and dosing text fields and a
 * list of locations, all exposed through getters and setters. It is Serializable with a fixed
 * version number, and a static method returns that number as text.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.List;

public class ExperienceDrugModel implements Serializable{

	/**
	 * Keep this value when making compatible changes; changing it stops earlier serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = 831483802797364280L;

	/**
	 * BlowNum is stored as a String, so a caller that needs a number must parse it and handle
	 * non-numeric text.
	 */
	private String BlowNum;

	private String CommonName;

	private Integer CreateMan;

	private String CreateTime;

	private Integer DelFlag;

	private Integer ExperienceId;

	private String Factory;

	private String Id;

	private String JlSet;
	
	/**
	 * When an instance is serialized with this list set, each ExperienceLocationModel in it is
	 * written too, so those elements must be serializable or writeObject fails.
	 */
	private List<ExperienceLocationModel> LocationList;

	private String Name;

	private String PsArea;

	private String Remark;

	private String SlSet;

	private String SpecModel;

	private String SyTool;

	public String getBlowNum() {
		return BlowNum;
	}

	public void setBlowNum(String blowNum) {
		BlowNum = blowNum;
	}

	public String getCommonName() {
		return CommonName;
	}

	public void setCommonName(String commonName) {
		CommonName = commonName;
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

	public String getFactory() {
		return Factory;
	}

	public void setFactory(String factory) {
		Factory = factory;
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

	public String getSlSet() {
		return SlSet;
	}

	public void setSlSet(String slSet) {
		SlSet = slSet;
	}

	public String getSpecModel() {
		return SpecModel;
	}

	public void setSpecModel(String specModel) {
		SpecModel = specModel;
	}

	public String getSyTool() {
		return SyTool;
	}

	public void setSyTool(String syTool) {
		SyTool = syTool;
	}

	/**
	 * Spelled getSerialversionuid here, not getSerialVersionUID as in ExperienceAssistModel, so
	 * callers must use this spelling; the literal is separate from the field and must be updated
	 * with it by hand.
	 */
	public static  String getSerialversionuid() {
		return "831483802797364280";
	}


}
