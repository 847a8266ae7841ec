/*
 * Holds one record of name, leaf age and plant height with creator, time, delete flag and parent
 * id. It is a Serializable bean with a fixed version number that a static method repeats as text.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

public class ExperienceGrassModel implements Serializable{

	/**
	 * Keeping this number lets compatible edits still read older serialized instances.
	 */
	private static final long serialVersionUID = 8068019151856001137L;

	private Integer CreateMan;

	private String CreateTime;

	private Integer DelFlag;

	private Integer ExperienceId;

	private String Id;

	/**
	 * LeafAge and PlantHeight are Strings, so units and number format are whatever the caller
	 * stores; parse them before comparing.
	 */
	private String LeafAge;

	private String Name;

	private String PlantHeight;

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

	public String getLeafAge() {
		return LeafAge;
	}

	public void setLeafAge(String leafAge) {
		LeafAge = leafAge;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPlantHeight() {
		return PlantHeight;
	}

	public void setPlantHeight(String plantHeight) {
		PlantHeight = plantHeight;
	}

	/**
	 * Returns a literal copy of serialVersionUID rather than the field, so both must change
	 * together.
	 */
	public static  String getSerialVersionUID() {
		return "8068019151856001137";
	}


}
