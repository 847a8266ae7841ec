/*
 * Serializable bean holding four private String values for a photo upload: a picture path, a type,
 * a data string and a picture URL, reached only through getters and setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class UploadPhoto implements Serializable{

	private static final long serialVersionUID = 8847945056780184830L;
	private String picturepath;
	private String type;
	private String data;
	private String pictureurl;
	/**
	 * Returns the version digits as a literal string rather than reading serialVersionUID, so
	 * changing one does not change the other.
	 */
	public static String getSerialversionuid() {
		return "8847945056780184830";
	}
	public String getData() {
		return data;
	}
	public String getPicturepath() {
		return picturepath;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public String getType() {
		return type;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	public void setType(String type) {
		this.type = type;
	}

}
