/*
 * Holds one detail item of a test record, keyed to its parent by TestId, with a name, content
 * text, type name, delete flag, creator and creation time. All fields are public strings, and the
 * accessors assign or return them unchanged.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class TestDetailModel implements Serializable {

	private static final long serialVersionUID = 2945444411624396077L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 名称
	 */
	public String Name;
	/**
	 * 内容
	 */
	public String Content;
	/**
	 * 检验ID
	 */
	public String TestId;
	/**
	 * 类型名称
	 */
	public String TypeName;
	/**
	 * 删除标记
	 */
	public String DelFlag;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 创建人
	 */
	public String CreateMan;

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return Id;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Content is free text; no length or null check is applied.
	 */
	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getContent() {
		return Content;
	}

	/**
	 * Several details can carry the same TestId, since nothing here enforces uniqueness, so
	 * grouping by test is left to the caller.
	 */
	public void setTestId(String TestId) {
		this.TestId = TestId;
	}

	public String getTestId() {
		return TestId;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setDelFlag(String DelFlag) {
		this.DelFlag = DelFlag;
	}

	public String getDelFlag() {
		return DelFlag;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateMan(String CreateMan) {
		this.CreateMan = CreateMan;
	}

	public String getCreateMan() {
		return CreateMan;
	}

}
