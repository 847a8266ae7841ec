/*
 * Serializable bean for one 点赞 on a 问题反馈 entry; its five public String fields go through their
 * getters and setters unchanged, with no defaults.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 问题反馈点赞
 */
public class ResistanceZanModel implements Serializable{
    /**
     * Serialization version; changing it breaks loading of earlier serialized objects.
     */
    private static final long serialVersionUID = -9026269918194320327L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    /**
     * Same shape as ResistanceCollectModel: ResistanceId is text and may be null, since nothing
     * here sets a default.
     */
    public String ResistanceId;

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
}
