/*
 * Serializable per-question line of an exam record. It ties a record-header id and a question id
 * to the correct answer, the user's answer and the answered and correct flags, plus id, creator,
 * creation time and delete flag. All values are strings with pass-through accessors, and this
 * class does no grading.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 试题记录详细信息
 */

public class ExamTestRecordDetailModel implements Serializable{

	/**
	 * Keep fixed so that earlier serialized detail lines can still be read back.
	 */
	private static final long serialVersionUID = -5851134210291168652L;
	
	/**Answer	string	*	答案*/
	public String Answer;
	/**CreateTime	datetime	*	考试记录创建时间*/
	public String CreateTime;
	/**DelFlag	*	删除标志*/
	public String DelFlag;
	/**ExamTestId	string	*	考题Id*/
	public String ExamTestId;
	/**ExamTestRecordId	string	*	考试记录主表Id*/
	public String ExamTestRecordId;
	/**Id	string	*	ID*/
	public String Id;
	/**IsAnswer	*	是否答题*/
	public String IsAnswer;
	/**IsTrue	string	*	是否正确*/
	public String IsTrue;
	/**UserAnswer	string	*	考生答案*/
	public String UserAnswer;
	/**CreateMan	string	*	创建人*/
	public String CreateMan;
	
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
	public String getExamTestId() {
		return ExamTestId;
	}
	/**
	 * Links this line to its record header by an id string only.
	 */
	public String getExamTestRecordId() {
		return ExamTestRecordId;
	}
	public String getId() {
		return Id;
	}
	public String getIsAnswer() {
		return IsAnswer;
	}
	/**
	 * IsTrue and IsAnswer are strings, so a comparison needs the exact text the data uses; the
	 * class defines no true or false values.
	 */
	public String getIsTrue() {
		return IsTrue;
	}
	public String getUserAnswer() {
		return UserAnswer;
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
	public void setExamTestId(String examTestId) {
		ExamTestId = examTestId;
	}
	public void setExamTestRecordId(String examTestRecordId) {
		ExamTestRecordId = examTestRecordId;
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
	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}
	
}
