/*
 * Holds one slide record: picture URL, caption text, a link URL, a linked product id, a sort
 * number, creator, time and delete flag. Every field is a public String with a plain getter and
 * setter. No defaults are applied, so an unset value reads back as null.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class PptModel implements Serializable {

    private static final long serialVersionUID = 5138356473731324508L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    /**
     * Stored beside LinkUrl; both may be set or both may be null, since nothing here makes one
     * exclude the other.
     */
    public String LinkProductId;
    public String LinkUrl;
    public String PicUrl;
    /**
     * Held as text, so sorting on it compares strings unless the caller parses it first.
     */
    public String SortNo;
    public String Text;

    /**
     * A string copy of the serialVersionUID digits, kept as its own literal.
     */
    public static String getSerialversionuid() {
        return "5138356473731324508";
    }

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

    public String getLinkProductId() {
        return LinkProductId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getSortNo() {
        return SortNo;
    }

    public String getText() {
        return Text;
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

    public void setLinkProductId(String linkProductId) {
        LinkProductId = linkProductId;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public void setText(String text) {
        Text = text;
    }

}
