/*
 * Keeps one answer row of a weed identification record. It ties a record id and a weed strategy id
 * to the given answer and its flags. Every field is a public String with pass-through accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class WeedIdentifyRecordDetailModel implements Serializable{
	private static final long serialVersionUID = 4236382430447540861L;
	public String Answer;
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;
	public String Id;
	/**
	 * IsAnswer and IsTrue are text, and nothing here normalizes them. A caller testing them must
	 * know the exact string the source uses, and must handle null.
	 */
	public String IsAnswer;
	public String IsTrue;
	/**
	 * Points to its parent record by a String id, the same type as WeedIdentifyRecordModel.Id. The
	 * two can therefore be compared with equals directly.
	 */
	public String WeedIdentifyRecordId;
	public String WeedStrategyId;
	public String getAnswer() {
		return Answer;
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
	public String getIsAnswer() {
		return IsAnswer;
	}
	public String getIsTrue() {
		return IsTrue;
	}
	public String getWeedIdentifyRecordId() {
		return WeedIdentifyRecordId;
	}
	public String getWeedStrategyId() {
		return WeedStrategyId;
	}
	public void setAnswer(String answer) {
		Answer = answer;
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
	public void setIsAnswer(String isAnswer) {
		IsAnswer = isAnswer;
	}
	public void setIsTrue(String isTrue) {
		IsTrue = isTrue;
	}
	public void setWeedIdentifyRecordId(String weedIdentifyRecordId) {
		WeedIdentifyRecordId = weedIdentifyRecordId;
	}
	public void setWeedStrategyId(String weedStrategyId) {
		WeedStrategyId = weedStrategyId;
	}
}
