/*
 * Serializable bean for one 轮播图 slide of the 快速入门 screen: seven public String fields, each passed
 * through its getter and setter unchanged.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 快速入门（轮播图）
 */
public class StartPptModel implements Serializable {
    /**
     * Serialization version; deserializing data written under another value fails.
     */
    private static final long serialVersionUID = 8904190990479487901L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String Name;
    /**
     * PicUrl is returned as stored, with no default, so it can be null.
     */
    public String PicUrl;
    /**
     * SortNo is text, so ordering slides by comparing it as a string puts "10" before "9".
     */
    public String SortNo;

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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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
}
