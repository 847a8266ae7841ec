/*
 * Serializable system-setting record that pairs a config type and key with a value. It also holds
 * an id, creator, creation time and delete flag, all as strings with pass-through accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 系统设置Model
 */

public class ConfigModel implements Serializable {
	
	/**
	 * Must stay the same for older serialized copies to remain readable.
	 */
	private static final long serialVersionUID = -5727441871717497332L;
	
	/**Id	string	*	ID*/
	public String Id;
	/**ConfigType	string	*	系统设置类型*/
	public String ConfigType;
	/**Key	string	*	系统设置键*/
	public String Key;
	/**Value	string	*	系统设置值*/
	public String Value;
	/** 创建人 */
	public String CreateMan;
	/** 创建日期  */
	public String CreateTime;
	/**删除标识  */
	public String DelFlag;
	
	public String getConfigType() {
		return ConfigType;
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
	public String getId() {
		return Id;
	}
	public String getKey() {
		return Key;
	}
	/**
	 * Value is returned as raw text; any number or flag stored in it has to be parsed by the
	 * caller.
	 */
	public String getValue() {
		return Value;
	}
	public void setConfigType(String configType) {
		ConfigType = configType;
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
	public void setId(String id) {
		Id = id;
	}
	public void setKey(String key) {
		Key = key;
	}
	public void setValue(String value) {
		Value = value;
	}
}
