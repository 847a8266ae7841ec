/*
 * Serializable record of one saved question, pairing a question id with delete and creation
 * fields, all public strings with matching accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//问题收藏实体
public class ProQuestionCollectModel implements Serializable {
    /**
     * Fixed serialization version; changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 7643461104084636742L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    /**
     * Id of the saved question, distinct from Id, which keys this record itself.
     */
    public String ProQuestionId;

    public void setProQuestionId(String ProQuestionId) {
        this.ProQuestionId = ProQuestionId;
    }

    public String getProQuestionId() {
        return this.ProQuestionId;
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

    public String CreateMan;

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
}
