/*
 * Holds one push message: title, content, target alias, the item it points to through InfoId and
 * InfoType, and a set of silence flags. Two getters replace empty values with defaults. The public
 * fields still expose the raw values, so reading a field directly can give null where its getter
 * gives a default.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

public class JpushModel implements Serializable {

	private static final long serialVersionUID = -7892130031870273500L;

	public static String getSerialversionuid() {
		return "-7892130031870273500";
	}

	public String Alias;
	public String Content;
	public String Id;
	public String InfoId;
	public String InfoType;
	/**
	 * The per-category flags are ints and read 0 when never set, whereas IsSlient below is text
	 * and is defaulted only through its getter.
	 */
	public int IsDiscoverSlient;
	public int IsExperienceSlient;
	public int IsProQuestionSlient;
	public int IsResistanceSlient;
	public int IsSeedSlient;
	public String IsSlient;
	public String Title;

	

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

	public String getInfoType() {
		// Returns "" when StringUtils.isEmpty reports InfoType empty, so callers can compare or
		// switch on the result without a null check.
		return StringUtils.isEmpty(InfoType)?"":InfoType;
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

	public String getIsSlient() {
		// Defaults to "0" when the field is empty, so a message whose IsSlient was never set reads
		// the same as one sent with "0".
		return StringUtils.isEmpty(IsSlient)?"0":IsSlient;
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
