/*
 * Holds one news item: title, content, picture URL, creator, time, sort number, delete flag,
 * collect count and collect state. Every field is a public String, even counts and flags, so any
 * numeric use needs parsing by the caller. Only getIsCollect applies a default; every other
 * accessor passes the raw value through.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class NewsModel implements Serializable {

    private static final long serialVersionUID = -5087982351651985908L;

    /**
     * Kept as text, not a number; getCollectNum returns it unchanged, including null.
     */
    public String CollectNum;
    public String Content;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String IsCollect;
    public String PicUrl;
    public String SortNo;
    public String Title;

    /**
     * Returns "0" when MTextUtils.isEmpty reports IsCollect empty, so an unset state reads like an
     * explicit "0".
     */
    public String getIsCollect() {
        return MTextUtils.isEmpty(IsCollect) ? "0" : IsCollect;
    }

    /**
     * Returns the serialVersionUID digits as a separate string literal, which must be edited
     * together with the constant.
     */
    public static String getSerialversionuid() {
        return "-5087982351651985908";
    }

    public String getCollectNum() {
        return CollectNum;
    }

    public String getContent() {
        return Content;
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

    public String getPicUrl() {
        return PicUrl;
    }

    public String getSortNo() {
        return SortNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setCollectNum(String collectNum) {
        CollectNum = collectNum;
    }

    public void setContent(String content) {
        Content = content;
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

    public void setIsCollect(String isCollect) {
        IsCollect = isCollect;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
