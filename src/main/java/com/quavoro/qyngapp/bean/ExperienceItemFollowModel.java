/*
 * Holds one follow-up record tied to an experience item by ExperienceItemId, as plain string
 * fields with getters and setters that read and store them unchanged. The class declares no
 * serialVersionUID, so Java derives one from its shape, and adding or removing members changes
 * that value.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ExperienceItemFollowModel implements Serializable {

    /**
     * Every field is public, so code can bypass these accessors, and none of the accessors
     * validates or converts anything.
     */
    public String Id;
    public String ExperienceItemId;
    public String Contact;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getExperienceItemId() {
        return ExperienceItemId;
    }

    public void setExperienceItemId(String value) {
        this.ExperienceItemId = value;
    }


    public String getContact() {
        return Contact;
    }

    public void setContact(String value) {
        this.Contact = value;
    }
    /**
     * 创建人
     */
    public String getCreateMan() {
        return CreateMan;
    }
    /**
     * 创建人
     */
    public void setCreateMan(String value) {
        this.CreateMan = value;
    }
    /**
     * 创建时间
     */
    public String getCreateTime() {
        return CreateTime;
    }
    /**
     * 创建时间
     */
    public void setCreateTime(String value) {
        this.CreateTime = value;
    }
    /**
     * 删除标记
     */
    public String getDelFlag() {
        return DelFlag;
    }
    /**
     * 删除标记
     */
    public void setDelFlag(String value) {
        this.DelFlag = value;
    }
}
