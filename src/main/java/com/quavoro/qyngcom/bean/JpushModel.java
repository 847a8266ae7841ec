/*
 * Holds one message record: alias, title, content, ids, an info type, a string silence flag and
 * five integer silence flags. The fields are public, so they can be read directly. getInfoType and
 * getIsSlient substitute defaults for empty values, so the raw field and its getter can differ.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class JpushModel implements Serializable {

	private static final long serialVersionUID = -7892130031870273500L;

	public String Alias;
	public String Content;
	public String Id;
	public String InfoId;
	public String InfoType;
	/**
	 * Stored as a String, unlike the five section flags below, which are ints and stay 0 when
	 * never set.
	 */
	public String IsSlient;

	public int IsDiscoverSlient;
	public int IsExperienceSlient;
	public int IsProQuestionSlient;
	public int IsResistanceSlient;
	public int IsSeedSlient;

	public String Title;

	/**
	 * Returns "" whenever MTextUtils.isEmpty reports InfoType empty, so callers never get null
	 * from this getter.
	 */
	public String getInfoType() {
		return MTextUtils.isEmpty(InfoType) ? "" : InfoType;
	}

	/**
	 * Falls back to "0" when the stored flag is empty; a set value such as "1" is passed through
	 * unchanged.
	 */
	public String getIsSlient() {
		return MTextUtils.isEmpty(IsSlient) ? "0" : IsSlient;
	}

	/**
	 * The digits are a separate literal from serialVersionUID, so changing one without the other
	 * makes them disagree.
	 */
	public static String getSerialversionuid() {
		return "-7892130031870273500";
	}

	public String getAlias() {
		return Alias;
	}

	public String getContent() {
		return Content;
	}

	public String getId() {
		return Id;
	}

	public String getInfoId() {
		return InfoId;
	}

	public int getIsDiscoverSlient() {
		return IsDiscoverSlient;
	}

	public int getIsExperienceSlient() {
		return IsExperienceSlient;
	}

	public int getIsProQuestionSlient() {
		return IsProQuestionSlient;
	}

	public int getIsResistanceSlient() {
		return IsResistanceSlient;
	}

	public int getIsSeedSlient() {
		return IsSeedSlient;
	}

	public String getTitle() {
		return Title;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setInfoId(String infoId) {
		InfoId = infoId;
	}

	public void setInfoType(String infoType) {
		InfoType = infoType;
	}

	public void setIsDiscoverSlient(int isDiscoverSlient) {
		IsDiscoverSlient = isDiscoverSlient;
	}

	public void setIsExperienceSlient(int isExperienceSlient) {
		IsExperienceSlient = isExperienceSlient;
	}

	public void setIsProQuestionSlient(int isProQuestionSlient) {
		IsProQuestionSlient = isProQuestionSlient;
	}

	public void setIsResistanceSlient(int isResistanceSlient) {
		IsResistanceSlient = isResistanceSlient;
	}

	public void setIsSeedSlient(int isSeedSlient) {
		IsSeedSlient = isSeedSlient;
	}

	public void setIsSlient(String isSlient) {
		IsSlient = isSlient;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
