/*
 * Holds one picture entry of an experience item (its URL, caption text and type) plus creator,
 * time and delete flag, through plain getters and setters.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the version is computed from the class, and any
 * member change makes earlier serialized pictures unreadable.
 */
public class ExperienceItemPicModel implements Serializable {

    private Integer CreateMan;

    private String CreateTime;

    private Integer DelFlag;

    private Integer ExperienceItemId;

    private String Id;

    private String PicText;

    private String PicType;

    /**
     * PicUrl is stored as given with no format check, so a blank or malformed value passes through
     * unchanged to whatever loads it.
     */
    private String PicUrl;

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public Integer getExperienceItemId() {
        return ExperienceItemId;
    }

    public String getId() {
        return Id;
    }

    public String getPicText() {
        return PicText;
    }

    public String getPicType() {
        return PicType;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setExperienceItemId(Integer experienceItemId) {
        ExperienceItemId = experienceItemId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPicText(String picText) {
        PicText = picText;
    }

    public void setPicType(String picType) {
        PicType = picType;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
}
