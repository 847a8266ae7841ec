/*
 * Serializable bean for one picture of a 问题反馈 entry, the element type of ResistanceModel's
 * PicList. Seven of its getters return their field as stored; getThumbnailPicUrl alone substitutes
 * "" when StringUtils.isEmpty reports ThumbnailPicUrl empty.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

/**
 * 问题反馈图片
 */
public class ResistancePicsModel implements Serializable{
    /**
     * Serialization version; a different value makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 4100645695371849428L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String PicUrl;
    public String ResistanceId;
    public String SortNo;
    /**
     * PicUrl and ThumbnailPicUrl are both text, but only the thumbnail's getter has a default, so
     * getPicUrl can still return null.
     */
    public String ThumbnailPicUrl;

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

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getResistanceId() {
        return ResistanceId;
    }

    public void setResistanceId(String ResistanceId) {
        this.ResistanceId = ResistanceId;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getThumbnailPicUrl() {
        // Example: with ThumbnailPicUrl reported empty this yields "" in place of the empty value;
        // any other value is returned unchanged.
        return StringUtils.isEmpty(ThumbnailPicUrl)?"":ThumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String ThumbnailPicUrl) {
        this.ThumbnailPicUrl = ThumbnailPicUrl;
    }
}
