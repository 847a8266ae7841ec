/*
 * Serializable option of an exam question: its name, its content and the id of its question, plus
 * id, creator, creation time and delete flag, with pass-through accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

//试题选项model类
public class ExamTestItemModel implements Serializable{
	/**
	 * Keep unchanged so that previously serialized options still deserialize.
	 */
	private static final long serialVersionUID = -7057111274629586325L;
	/**Content	string	*	内容*/
	public String Content;
	/**Name	string	*	选项名称*/
	public String Name;
	/**ExamTestId	string	*	试题ID*/
	public String ExamTestId;
	/**CreateTime	date	*	创建时间*/
	public String CreateTime;
	/**Id	string	*	ID*/
	public String Id;
	/**CreateMan	string	*	创建人*/
	public String CreateMan;
	/**DelFlag	string	*	删除标识*/
	public String DelFlag;
	
	public String getContent() {
		return Content;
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
	/**
	 * Only the question's id string is kept here, not a reference to a question object.
	 */
	public String getExamTestId() {
		return ExamTestId;
	}
	public String getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public void setContent(String content) {
		Content = content;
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
	public void setId(String id) {
		Id = id;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
