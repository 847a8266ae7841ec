/*
 * Carries one reply in a question discussion as a Serializable record. Every field is a public
 * String, including the like count, the liked flag, the sort number and the delete flag. Each
 * getter and setter reads or writes its field directly, with no parsing or defaulting, so callers
 * get null for anything never set.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * 类型名称： 问题讨论-回复
 */
public class ProQuestionReplyModel implements Serializable{
	/**
	 * Java serialization checks this number against the one stored with a serialized reply;
	 * changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2838668455839817216L;

	/** Id*/
	public String Id;
	/** 问题id*/
    public String ProQuestionId;
	/** 回复id*/
    public String ReplyId;
	/** 点赞数量*/
    public String ZanNum;
	/** 内容*/
    public String Content;
	/** 是否点赞*/
    public String IsZan;
	/** 发布人*/
    public String CreateMan;
	/** 发布人名称*/
    public String NickName;
	/** 头像*/
    public String HeadPic;
	/** 排序号*/
    public String SortNo;
	/** 删除标记(0:未删除1：已删除)*/
    public String DelFlag;
	/** 创建时间*/
    public String CreateTime;

	/**
	 * Returns the serialVersionUID as a hand-written string literal instead of reading the
	 * constant, so the two must be edited together.
	 */
	public static String getSerialversionuid() {
		return "-2838668455839817216";
	}

	/** Id*/
	public String getId(){
		return Id;
	}
	
	/** Id*/
	public void setId(String Id){
		this.Id = Id;
	}
	/** 问题id*/
	public String getProQuestionId(){
		return ProQuestionId;
	}
	
	/** 问题id*/
	public void setProQuestionId(String ProQuestionId){
		this.ProQuestionId = ProQuestionId;
	}
	/** 回复id*/
	public String getReplyId(){
		return ReplyId;
	}
	
	/** 回复id*/
	public void setReplyId(String ReplyId){
		this.ReplyId = ReplyId;
	}
	/** 点赞数量*/
	public String getZanNum(){
		// The like count comes back as stored text; a caller that needs a number must parse it and
		// handle null or non-digit content itself.
		return ZanNum;
	}
	
	/** 点赞数量*/
	public void setZanNum(String ZanNum){
		this.ZanNum = ZanNum;
	}
	/** 内容*/
	public String getContent(){
		return Content;
	}
	
	/** 内容*/
	public void setContent(String Content){
		this.Content = Content;
	}
	/** 是否点赞*/
	public String getIsZan(){
		return IsZan;
	}
	
	/** 是否点赞*/
	public void setIsZan(String IsZan){
		this.IsZan = IsZan;
	}
	/** 发布人*/
	public String getCreateMan(){
		return CreateMan;
	}
	
	/** 发布人*/
	public void setCreateMan(String CreateMan){
		this.CreateMan = CreateMan;
	}
	/** 发布人名称*/
	public String getNickName(){
		return NickName;
	}
	
	/** 发布人名称*/
	public void setNickName(String NickName){
		this.NickName = NickName;
	}
	/** 头像*/
	public String getHeadPic(){
		return HeadPic;
	}
	
	/** 头像*/
	public void setHeadPic(String HeadPic){
		this.HeadPic = HeadPic;
	}
	/** 排序号*/
	public String getSortNo(){
		return SortNo;
	}
	
	/** 排序号*/
	public void setSortNo(String SortNo){
		this.SortNo = SortNo;
	}
	/** 删除标记(0:未删除1：已删除)*/
	public String getDelFlag(){
		// The flag stays the raw String from the field, so callers compare it with the text values
		// listed in the field comment, not with numbers.
		return DelFlag;
	}
	
	/** 删除标记(0:未删除1：已删除)*/
	public void setDelFlag(String DelFlag){
		this.DelFlag = DelFlag;
	}
	/** 创建时间*/
	public String getCreateTime(){
		return CreateTime;
	}
	
	/** 创建时间*/
	public void setCreateTime(String CreateTime){
		this.CreateTime = CreateTime;
	}

}
