/*
 * Holds one picture attached to an experience item via ExperienceItemId, with its URL, type and
 * caption text as strings. Unlike ExperiencePicModel, every getter here returns its field
 * unchanged, so PicType and PicText can come back null or empty.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ExperienceItemPicModel implements Serializable {

    /**
     * Serialization version; getSerialversionuid repeats it as a string literal that must track
     * this value.
     */
    private static final long serialVersionUID = 1044476527806357394L;
    public String Id;
    public String ExperienceItemId;
    public String PicText;
    public String PicType;
    public String PicUrl;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;

    public static String getSerialversionuid() {
        return "1044476527806357394";
    }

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

    public String getPicText() {
        return PicText;
    }

    public void setPicText(String value) {
        this.PicText = value;
    }

    /**
     * There is no empty-string substitution here, so callers must handle a missing type
     * themselves.
     */
    public String getPicType() {
        return PicType;
    }

    public void setPicType(String value) {
        this.PicType = value;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String value) {
        this.PicUrl = value;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String value) {
        this.CreateMan = value;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String value) {
        this.DelFlag = value;
    }
}
