/*
 * Carries one slide record as nine public string fields, each also reachable through a getter and
 * setter that store or return the value unchanged. Beside the picture URL it holds display text, a
 * link URL and a linked product id. It implements Serializable with a fixed version id that
 * getSerialversionuid returns as text.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class PptModel implements Serializable {

    private static final long serialVersionUID = 5138356473731324508L;
    public String Id;
    public String PicUrl;
    /**
     * Held as text, so any ordering by it must parse it first; compared as strings, "10" sorts
     * before "9".
     */
    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;
    public String Text;
    public String LinkUrl;
    public String LinkProductId;

    /**
     * Returns a literal rather than reading the constant, so the two must be changed together by
     * hand.
     */
    public static String getSerialversionuid() {
        return "5138356473731324508";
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

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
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
