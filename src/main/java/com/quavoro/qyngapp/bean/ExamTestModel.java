/*
 * Serializable exam question record: name, content, category name and correct answer, plus id,
 * creator, creation time and delete flag. Each is a string with plain getters and setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 考试试题Model
 */

public class ExamTestModel implements Serializable {

	/**
	 * Keep fixed so that serialized questions written earlier remain readable.
	 */
	private static final long serialVersionUID = 5532672815769396204L;
	
	/**Content	string	*	试题内容*/
	public String Content;
	/**TypeName	string	*	试题类别*/
	public String TypeName;
	/**Answer	string	*	答案*/
	public String Answer;
	/**Name	string	*	试题名称*/
	public String Name;
	/**Id	string	*	试题Id*/
	public String Id;
	/**CreateTime	string	*	创建时间*/
	public String CreateTime;
	/**CreateMan	string	*	创建人*/
	public String CreateMan;
	/**DelFlag	string	*	删除标识*/
	public String DelFlag;
	
	
	/**
	 * Returns the stored answer text unchanged; this class does not compare any user answer
	 * against it.
	 */
	public String getAnswer() {
		return Answer;
	}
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
	public String getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	/**
	 * TypeName is free text; no set of allowed categories is enforced here.
	 */
	public String getTypeName() {
		return TypeName;
	}
	public void setAnswer(String answer) {
		Answer = answer;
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
	public void setId(String id) {
		Id = id;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
