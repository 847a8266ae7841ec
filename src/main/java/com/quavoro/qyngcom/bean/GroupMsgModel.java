/*
 * Serializable record of one message: creator, creation and modification times, id, read state,
 * message type, content, title and an unread count.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class GroupMsgModel implements Serializable {
	private static final long serialVersionUID = -3344541098160136198L;

	private String CreateMan;
	private String CreateTime;
	private String Id;
	/**
	 * Read state is kept as a String, not a boolean, so any check on it must compare text.
	 */
	private String IsRead;

	private String ModifyTime;

	/**
	 * MsgType is also a String, so type tests compare text rather than numeric codes.
	 */
	private String MsgType;

	private String MtContent;
	private String Title;
	/**
	 * The only numeric field; it stays 0 until setUnReadNum is called.
	 */
	private int UnReadNum;

	/**
	 * Unlike the string-returning helpers in FarmerAuthModel and FarmerSearchViewModel, this
	 * returns the long constant itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreateMan() {
		return CreateMan;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getId() {
		return Id;
	}

	public String getIsRead() {
		return IsRead;
	}

	public String getModifyTime() {
		return ModifyTime;
	}

	public String getMsgType() {
		return MsgType;
	}

	public String getMtContent() {
		return MtContent;
	}

	public String getTitle() {
		return Title;
	}

	public int getUnReadNum() {
		return UnReadNum;
	}

	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public void setMtContent(String mtContent) {
		MtContent = mtContent;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUnReadNum(int unReadNum) {
		UnReadNum = unReadNum;
	}



}
