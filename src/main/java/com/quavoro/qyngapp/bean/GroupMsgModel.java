package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * Serializable message record. All fields are private Strings, so IsRead and MsgType carry their
 * values as text and change only through the setters.
 */
public class GroupMsgModel implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written under the old value.
	 */
	private static final long serialVersionUID = -3344541098160136198L;
	private String CreateMan;
	private String CreateTime;
	private String Id;
	private String IsRead;
	private String ModifyTime;
	private String MsgType;
	private String MtContent;
	private String Title;
	/**
	 * Explicit no-arg constructor. Reflection-based instantiation still has one to call if a
	 * constructor with arguments is ever added.
	 */
	public GroupMsgModel() {
		super();
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return the createMan
	 */
	public String getCreateMan() {
		return CreateMan;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @return the isRead
	 */
	public String getIsRead() {
		return IsRead;
	}
	/**
	 * @return the modifyTime
	 */
	public String getModifyTime() {
		return ModifyTime;
	}
	/**
	 * @return the msgType
	 */
	public String getMsgType() {
		return MsgType;
	}
	/**
	 * @return the mtContent
	 */
	public String getMtContent() {
		return MtContent;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @param createMan the createMan to set
	 */
	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @param isRead the isRead to set
	 */
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
	/**
	 * @param msgType the msgType to set
	 */
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}
	/**
	 * @param mtContent the mtContent to set
	 */
	public void setMtContent(String mtContent) {
		MtContent = mtContent;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}
	
	

}
