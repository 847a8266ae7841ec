/*
 * Serializable bean for one 评论 on a 问题反馈 entry: eight public String fields whose getters and
 * setters pass values through unchanged, without the defaults that ResistanceModel's getters
 * apply.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 问题反馈评论
 */
public class ResistanceReplyModel implements Serializable{
    /**
     * Serialization version; changing it breaks reading instances serialized before.
     */
    private static final long serialVersionUID = -2075963097824196559L;

    public String Content;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    /**
     * ResistanceId holds an id as text; nothing here checks that it is set.
     */
    public String ResistanceId;
    public String SortNo;
    /**
     * ZanNum is text with no default, unlike ResistanceModel.getZanNum, which turns an empty value
     * into "0"; a null here stays null through getZanNum.
     */
    public String ZanNum;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getResistanceId() {
        return ResistanceId;
    }

    public void setResistanceId(String ResistanceId) {
        this.ResistanceId = ResistanceId;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getZanNum() {
        return ZanNum;
    }

    public void setZanNum(String ZanNum) {
        this.ZanNum = ZanNum;
    }

}
