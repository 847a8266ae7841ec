/*
 * Holds one reply posted under a resistance entry: its text, like count, sort number, delete flag,
 * creator and creation time. Every field is a public string with a matching getter and setter that
 * only assigns or returns it, with no checks.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class ResistanceReplyModel implements Serializable {

	private static final long serialVersionUID = -2075963097824196559L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 耐药性ID
	 */
	public String ResistanceId;
	/**
	 * 回复内容
	 */
	public String Content;
	/**
	 * 点赞数
	 */
	public String ZanNum;
	/**
	 * 排序号
	 */
	public String SortNo;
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

	public void setResistanceId(String ResistanceId) {
		this.ResistanceId = ResistanceId;
	}

	public String getResistanceId() {
		return ResistanceId;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getContent() {
		return Content;
	}

	/**
	 * The like count is kept as text, so callers must parse it before adding to it; compared as
	 * strings, "10" sorts before "9".
	 */
	public void setZanNum(String ZanNum) {
		this.ZanNum = ZanNum;
	}

	public String getZanNum() {
		return ZanNum;
	}

	/**
	 * SortNo is text as well, and nothing here keeps it unique among the replies to one entry.
	 */
	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}

	public String getSortNo() {
		return SortNo;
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
