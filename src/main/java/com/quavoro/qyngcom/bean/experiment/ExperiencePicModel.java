/*
 * Holds one picture record of a trial as a plain serializable bean, with its ids, URL,
 * description, type code, creator and flag, each reached through a getter and setter that pass the
 * value through unchanged.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * stops earlier serialized copies from loading.
 */
public class ExperiencePicModel implements Serializable{
    /**
     * Id : 图片id
     * ExperienceId : 图片试验id
     * PicUrl : 图片地址
     * PicText : 图片描述
     * PicType : 类型: 一般图片:10000
     * CreateTime : 创建时间
     * CreateMan : 创建人
     * DelFlag : 0
     */
    private String Id;
    /**
     * An Integer while Id is a String; ImageListModel copies this value into an item picture
     * model's ExperienceItemId.
     */
    private Integer ExperienceId;
    private String PicUrl;
    private String PicText;
    private String PicType;
    private String CreateTime;
    private Integer CreateMan;
    private Integer DelFlag;

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public Integer getExperienceId() {
        return ExperienceId;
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

    public void setExperienceId(Integer experienceId) {
        ExperienceId = experienceId;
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
