/*
 * Serializable product carousel slide with picture, jump address, linked product id, sort number
 * and delete and creation fields, all public strings with getters and setters. It matches the news
 * carousel record except for that record's title text field.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//商品轮播实体
public class ProductPptModel implements Serializable {
    /**
     * Fixed serialization version; keep it while the fields stay compatible.
     */
    private static final long serialVersionUID = -5027052533371683483L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public String PicUrl;

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getPicUrl() {
        return this.PicUrl;
    }

    public String LinkUrl;//存储跳转地址

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    /**
     * Linked product id is independent of LinkUrl, so both, either or neither may be set.
     */
    public String LinkProductId;

    public void setLinkProductId(String LinkProductId) {
        this.LinkProductId = LinkProductId;
    }

    public String getLinkProductId() {
        return this.LinkProductId;
    }

    /**
     * Sort number is text, so as strings "10" sorts before "9" unless it is parsed first.
     */
    public String SortNo;

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getSortNo() {
        return this.SortNo;
    }

    public String DelFlag;

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public String CreateTime;

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public String CreateMan;

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
}
