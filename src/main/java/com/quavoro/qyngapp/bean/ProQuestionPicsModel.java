/*
 * Describes one picture of a question, the element type of ProQuestionModel.PicList. It holds a
 * full picture URL and a separate thumbnail URL, a sort number, a delete flag and creator data,
 * all as public strings with plain getters and setters. It implements Serializable with a fixed
 * version id.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ProQuestionPicsModel implements Serializable {

    private static final long serialVersionUID = 5658539463202453113L;
    public String Id;
    public String ProQuestionId;
    public String PicUrl;
    /**
     * Stored apart from PicUrl; nothing here derives one URL from the other, so each must be set
     * on its own.
     */
    public String ThumbnailPicUrl;
    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProQuestionId() {
        return ProQuestionId;
    }

    public void setProQuestionId(String ProQuestionId) {
        this.ProQuestionId = ProQuestionId;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String ThumbnailPicUrl) {
        this.ThumbnailPicUrl = ThumbnailPicUrl;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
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
