/*
 * Serializable record of one like on a question reply, linking the reply id to delete and creation
 * fields, all public strings with matching accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//问题回复点赞实体
public class ProQuestionReplyZanModel implements Serializable {
    /**
     * Fixed serialization version; keep it while the fields stay compatible.
     */
    private static final long serialVersionUID = 4161617228677923092L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    /**
     * Points at the reply, not the question; the question-level like record uses ProQuestionId
     * instead.
     */
    public String ProQuestionReplyId;

    public void setProQuestionReplyId(String ProQuestionReplyId) {
        this.ProQuestionReplyId = ProQuestionReplyId;
    }

    public String getProQuestionReplyId() {
        return this.ProQuestionReplyId;
    }

    public String DelFlag;

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public String CreateTime;

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    /**
     * Creator is a plain string; nothing here checks it or fills it in.
     */
    public String CreateMan;

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
}
