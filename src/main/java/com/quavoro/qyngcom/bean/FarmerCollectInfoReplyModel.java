/*
 * Plain holder for one collected record: area, crop, drug, planting and creation times, creator id
 * and name, and an integer IsReturn flag that is also exposed as a boolean.
 */
package com.quavoro.qyngcom.bean;

public class FarmerCollectInfoReplyModel {

	/**
	 * Every field except IsReturn is a String, so times and area arrive unparsed and callers do
	 * any conversion.
	 */
	private String Area;
	private String CreateMan;
	private String CreateManName;
	private String CreateTime;
	private String Crop;
	private String Drug;
	private String Id;
	private int IsReturn;
	private String PlantTime;


	public String getArea() {
		return Area;
	}

	public String getCreateMan() {
		return CreateMan;
	}

	public String getCreateManName() {
		return CreateManName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getCrop() {
		return Crop;
	}

	public String getDrug() {
		return Drug;
	}

	public String getId() {
		return Id;
	}

	public int getIsReturn() {
		return IsReturn;
	}

	public String getPlantTime() {
		return PlantTime;
	}

	/**
	 * True only when IsReturn is exactly 1; 0, 2 or any other value gives false, while getIsReturn
	 * still exposes the raw number.
	 */
	public boolean isReturm() {
		return IsReturn == 1;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}

	public void setCreateManName(String createManName) {
		CreateManName = createManName;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setCrop(String crop) {
		Crop = crop;
	}

	public void setDrug(String drug) {
		Drug = drug;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsReturn(int isReturn) {
		IsReturn = isReturn;
	}

	public void setPlantTime(String plantTime) {
		PlantTime = plantTime;
	}
}
