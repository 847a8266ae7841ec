/*
 * Serializable summary of one exam attempt: correct and wrong counts, id, creator, creation time
 * and delete flag, all strings with plain accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 考试记录数据model
 */

public class ExamTestRecordModel implements Serializable{

	/**
	 * Keep unchanged so that older serialized records stay readable.
	 */
	private static final long serialVersionUID = -8441461700875071852L;
	
	/**CorrectNum	*	正确题目数量*/
	public String CorrectNum;
	/**CreateTime	datetime	*	考试记录创建时间*/
	public String CreateTime;
	/**DelFlag	*	删除标志*/
	public String DelFlag;
	/**Id	string	*	ID*/
	public String Id;
	/**WrongNum	*	错误题目数量*/
	public String WrongNum;
	/**CreateMan	string	*	创建人*/
	public String CreateMan;
	
	/**
	 * The counts are strings and must be parsed before any arithmetic. "8" + "2" concatenates to
	 * "82", while Integer.parseInt on each gives a total of 10.
	 */
	public String getCorrectNum() {
		return CorrectNum;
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
	public String getWrongNum() {
		return WrongNum;
	}
	public void setCorrectNum(String correctNum) {
		CorrectNum = correctNum;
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
	public void setWrongNum(String wrongNum) {
		WrongNum = wrongNum;
	}
	
}
