/*
 * Holds one reply to a question: the question id, a reply id, the content, a sort number, creator
 * data, and the author's head picture and nickname. It also holds a like flag and a like count.
 * All fields are public strings with plain accessors and no fallbacks, and the class implements
 * Serializable with a fixed version id.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ProQuestionReplyModel implements Serializable {
    private static final long serialVersionUID = -2838668455839817216L;
    public String Id;
    public String ProQuestionId;
    public String ReplyId;
    public String Content;
    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;
    public String HeadPic;
    public String NickName;
    /**
     * A string here, while ProQuestionModel keeps its like flag as an Integer, so code handling
     * both must compare them differently.
     */
    public String IsZan;
    /**
     * Returned as stored, with no "0" fallback like the one in ProQuestionModel.getZanNum, so it
     * can be null or empty.
     */
    public String ZanNum;

    /**
     * Returns a literal rather than reading the constant, so the two must be changed together by
     * hand.
     */
    public static String getSerialversionuid() {
        return "-2838668455839817216";
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProQuestionId() {
        return ProQuestionId;
    }

    public void setProQuestionId(String ProQuestionId) {
        this.ProQuestionId = ProQuestionId;
    }

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String ReplyId) {
        this.ReplyId = ReplyId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getIsZan() {
        return IsZan;
    }

    public void setIsZan(String isZan) {
        IsZan = isZan;
    }

    public String getZanNum() {
        return ZanNum;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }
}
