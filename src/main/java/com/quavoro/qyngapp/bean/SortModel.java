/*
 * List item that implements ListItem through getName and getUserId. It carries a display name,
 * three letter fields used for sorting, a picture path and an int 组长 flag, all set and read
 * through plain accessors.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.qyngapp.base.ListItem;

public class SortModel implements ListItem{

	private String name; // 显示的数据
	private String sortLetters; // 显示数据拼音的首字母
	/**
	 * thsortLetters and secsortLetters, like sortLetters, are only stored and returned here;
	 * nothing in this class derives any of the three letter fields from name.
	 */
	private String thsortLetters;
	private String secsortLetters;
	private String UserId;
	private String picPath;
	private int IsLeader; // 是否是组长

	@Override
	public String getName() {
		return name;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getSecsortLetters() {
		return secsortLetters;
	}
	public String getSortLetters() {
		return sortLetters;
	}

	public String getThsortLetters() {
		return thsortLetters;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setSecsortLetters(String secsortLetters) {
		this.secsortLetters = secsortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public void setThsortLetters(String thsortLetters) {
		this.thsortLetters = thsortLetters;
	}

	@Override
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getIsLeader() {
		return IsLeader;
	}

	public void setIsLeader(int isLeader) {
		IsLeader = isLeader;
	}

}
