/*
 * Serializable bean for one 点赞 on a 问题反馈 评论, holding five public String fields that are read and
 * written unchanged through plain getters and setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 问题反馈评论点赞
 */
public class ResistanceReplyZanModel implements Serializable{
    /**
     * Serialization version; a different value makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -553714418388596144L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    /**
     * The only other id field besides Id, stored as text and passed through without checks.
     */
    public String ResistanceReplyId;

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

    public String getResistanceReplyId() {
        return ResistanceReplyId;
    }

    public void setResistanceReplyId(String ResistanceReplyId) {
        this.ResistanceReplyId = ResistanceReplyId;
    }
}
