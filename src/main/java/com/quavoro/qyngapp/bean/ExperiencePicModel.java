/*
 * Describes one picture of an experience, linked by ExperienceId, with URL, type and caption text
 * as strings. getPicType and getPicText return an empty string when StringUtils.isEmpty reports
 * the field empty. Every other getter, including getPicUrl, returns its field as stored. Setters
 * store values unchanged, and the fields are public.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

public class ExperiencePicModel implements Serializable {

    /**
     * Serialization version, echoed as a literal string by getSerialversionuid, so keep both in
     * step.
     */
    private static final long serialVersionUID = -409804928536647475L;
    public String Id;
    public String ExperienceId;
    public String PicUrl;
    public String PicType;
    public String PicText;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;

    public static String getSerialversionuid() {
        return "-409804928536647475";
    }

    /**
     * Id
     */
    public String getId() {
        return Id;
    }

    /**
     * Id
     */
    public void setId(String value) {
        this.Id = value;
    }

    /**
     * ExperienceId
     */
    public String getExperienceId() {
        return ExperienceId;
    }

    /**
     * ExperienceId
     */
    public void setExperienceId(String value) {
        this.ExperienceId = value;
    }

    /**
     * PicUrl
     */
    public String getPicUrl() {
        // The URL gets no fallback, so callers must cope with it being empty themselves.
        return PicUrl;
    }

    /**
     * PicUrl
     */
    public void setPicUrl(String value) {
        this.PicUrl = value;
    }

    /**
     * PicType
     */
    public String getPicType() {
        // For example, a PicType that StringUtils.isEmpty treats as empty reads back as "", while
        // a stored type code is returned unchanged. The field is not rewritten.
        if (StringUtils.isEmpty(PicType)) {
            return "";
        }
        return PicType;
    }

    /**
     * PicType
     */
    public void setPicType(String value) {
        this.PicType = value;
    }

    /**
     * PicText
     */
    public String getPicText() {
        // The caption gets the same fallback as PicType.
        if (StringUtils.isEmpty(PicText)) {
            return "";
        }
        return PicText;
    }

    /**
     * PicText
     */
    public void setPicText(String value) {
        this.PicText = value;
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
