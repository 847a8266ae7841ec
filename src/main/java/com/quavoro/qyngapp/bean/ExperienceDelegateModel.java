/*
 * Serializable delegate entry that links a user id to an experience id. The id, creator, creation
 * time and delete flag are public strings. A first letter and a list of UserModel are kept private
 * behind getters and setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

//委托人的model
public class ExperienceDelegateModel implements Serializable {
	/**
	 * Keep fixed so that older serialized delegates can still be read.
	 */
	private static final long serialVersionUID = 4270333661159641583L;
	public String ExperienceId;
	public String Id;
	public String UserId;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	private String FirstLetter;
	/**
	 * Null until setUsersList is called. Serializing this object also serializes the list's
	 * UserModel elements, which throws NotSerializableException unless UserModel is Serializable.
	 */
	private ArrayList<UserModel> UsersList;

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

	public String getFirstLetter() {
		return FirstLetter;
	}

	public String getId() {
		return Id;
	}

	public String getUserId() {
		return UserId;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<UserModel> getUsersList() {
		return UsersList;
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

	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setUsersList(ArrayList<UserModel> usersList) {
		UsersList = usersList;
	}
}
