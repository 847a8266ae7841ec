/*
 * Serializable cache entry holding an id, a key, a value and an expiry time as plain strings, with
 * pass-through getters and setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 缓存model
 */
public class CacheModel implements Serializable {

	private static final long serialVersionUID = -4338882284030529789L;
	
	public String Id; // ID
	public String Value;// 缓存值
	public String Key;// 缓存key
	/**
	 * Kept as text; nothing in this class parses it or checks whether the entry has expired.
	 */
	public String ExpireTime;//失效时间
	
	public String getExpireTime() {
		return ExpireTime;
	}
	public String getId() {
		return Id;
	}
	public String getKey() {
		return Key;
	}
	public String getValue() {
		return Value;
	}
	public void setExpireTime(String expireTime) {
		ExpireTime = expireTime;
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
