/*
 * Serializable record of one pesticide operation within an experience entry. It holds product
 * names, spec, factory, the JlSet, SlSet and PsArea values, the tool used and a remark, plus id,
 * creator, creation time and delete flag. Every value, numeric-looking ones included, is a public
 * String with unchecked accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

//农药操作的model
public class ExperienceDrugModel implements Serializable
{public static String getSerialversionuid()
{
// Returns serialVersionUID as a decimal string, sign included, e.g. "-8806309212321515033".
return serialVersionUID+"";
}


	/**
	 * Keep fixed so that older serialized records still deserialize.
	 */
	private static final long serialVersionUID = -8806309212321515033L;
	/**JlSet	string	*	剂量*/
	public String JlSet;
	/**Remark	string	*	备注*/
	public String Remark;
	/**PsArea	string	*	喷施面积*/
	public String PsArea;
	/**CommonName	string	*	通用名*/
	public String CommonName;
	/**Id	string	*	ID*/
	public String Id;
	/**SpecModel	string	*	规格*/
	public String SpecModel;
	/**Name	string	*	品种名*/
	public String Name;
	/**Factory	string	*	生产企业*/
	public String Factory;
	/**ExperienceId	string	*	经验客Id*/
	public String ExperienceId;
	/**SyTool	string	*	使用工具*/
	public String SyTool;
	/**SlSet	string	*	水量*/
	public String SlSet;
	/** 创建人 */
	public String CreateMan;
	/** 创建日期  */
	public String CreateTime;
	/**删除标识  */
	public String DelFlag;
	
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
	public String getExperienceId() {
		return ExperienceId;
	}
	public String getFactory() {
		return Factory;
	}
	public String getId() {
		return Id;
	}
	/**
	 * JlSet, SlSet and PsArea are plain text, and no unit is held for them here. A value such as
	 * "2.5" must go through Double.parseDouble before any calculation.
	 */
	public String getJlSet() {
		return JlSet;
	}
	public String getName() {
		return Name;
	}
	public String getPsArea() {
		return PsArea;
	}
	public String getRemark() {
		return Remark;
	}
	public String getSlSet() {
		return SlSet;
	}
	public String getSpecModel() {
		return SpecModel;
	}
	public String getSyTool() {
		return SyTool;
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
	public void setExperienceId(String experienceId) {
		ExperienceId = experienceId;
	}
	public void setFactory(String factory) {
		Factory = factory;
	}
	public void setId(String id) {
		Id = id;
	}
	/**
	 * Stores the text unchanged; empty or non-numeric values are accepted.
	 */
	public void setJlSet(String jlSet) {
		JlSet = jlSet;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPsArea(String psArea) {
		PsArea = psArea;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setSlSet(String slSet) {
		SlSet = slSet;
	}
	public void setSpecModel(String specModel) {
		SpecModel = specModel;
	}
	public void setSyTool(String syTool) {
		SyTool = syTool;
	}
}
