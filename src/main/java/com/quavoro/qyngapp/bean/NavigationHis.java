/*
 * Stores one saved entry with a creator, a time and the strings lat and lot, and it can be kept in
 * a local table through xUtils.
 */
package com.quavoro.qyngapp.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class NavigationHis implements Serializable {

	private static final long serialVersionUID = 5752883746893859152L;
	@Id
	public int id;
	public String CreateMan;
	public String CreateTime;
	public String lat;
	public String lot;
	public static String getSerialversionuid() {
		return "5752883746893859152";
	}
	public String getCreateMan() {
		return CreateMan;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public int getId() {
		return id;
	}
	public String getLat() {
		return lat;
	}
	public String getLot() {
		return lot;
	}
	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	

}
