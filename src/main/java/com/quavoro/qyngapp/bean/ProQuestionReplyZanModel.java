/*
 * Records one like on a question reply: its own Id, the reply id, a delete flag, creator and
 * creation time, all as public strings that also have plain getters and setters. It implements
 * Serializable with a fixed version id.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ProQuestionReplyZanModel implements Serializable {
    private static final long serialVersionUID = 4161617228677923092L;
    public String Id;
    /**
     * Refers to a reply by its id as text; nothing here checks that the reply exists.
     */
    public String ProQuestionReplyId;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProQuestionReplyId() {
        return ProQuestionReplyId;
    }

    public void setProQuestionReplyId(String ProQuestionReplyId) {
        this.ProQuestionReplyId = ProQuestionReplyId;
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
}
