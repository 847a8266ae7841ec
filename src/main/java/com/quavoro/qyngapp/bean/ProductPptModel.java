/*
 * Carries one product slide record as eight public string fields with plain getters and setters:
 * picture URL, sort number, link URL, linked product id, delete flag and creator data. It has the
 * same shape as PptModel without the Text field, and implements Serializable with a fixed version
 * id.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ProductPptModel implements Serializable {

    private static final long serialVersionUID = -5027052533371683483L;
    public String Id;
    public String PicUrl;
    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;
    public String LinkUrl;
    /**
     * Held as text, whereas PptController_ProductPptList.Page keeps its linked product id as an
     * int, so moving values between them needs a conversion.
     */
    public String LinkProductId;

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

    public String getLinkProductId() {
        return LinkProductId;
    }

    public void setLinkProductId(String linkProductId) {
        LinkProductId = linkProductId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
