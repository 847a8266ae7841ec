/*
 * Holds one picture of a question: full and thumbnail URLs, the owning question id, sort number,
 * creator, time and delete flag. Every field is a public String with a plain getter and setter. No
 * defaults apply, so unset values read back as null.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class ProQuestionPicsModel implements Serializable {

    private static final long serialVersionUID = 5658539463202453113L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String PicUrl;
    /**
     * Names the question this picture belongs to; nothing checks it against the ProQuestionModel
     * list that holds the picture.
     */
    public String ProQuestionId;
    public String SortNo;
    /**
     * Kept apart from PicUrl, so either one can be null while the other is set.
     */
    public String ThumbnailPicUrl;

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getId() {
        return Id;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getProQuestionId() {
        return ProQuestionId;
    }

    /**
     * Returned as text; ordering pictures by it needs parsing to compare numerically.
     */
    public String getSortNo() {
        return SortNo;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setProQuestionId(String proQuestionId) {
        ProQuestionId = proQuestionId;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

}
