/*
 * Holds a name and two URL strings, one for a picture and one for a link, through plain getters
 * and setters with no checks.
 */
package com.quavoro.qyngcom.bean;

public class FarmerSerModel {

	private String LinkUrl;
	private String Name;
	private String PicUrl;

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getName() {
		return Name;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}
