/*
 * Holds one product category record as a plain serializable bean: eight public String fields, each
 * with a getter and setter that read or write it unchanged, so a null stays null and the fields
 * can be reached directly or through the accessors.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class ProductTypeModel implements Serializable {
    /**
     * Fixed serialization version; deserializing data written under a different value fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7602897184481401224L;

    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String Intro;
    public String Name;
    public String PicUrl;
    /**
     * SortNo is text, so comparing two values as strings puts "10" before "9"; numeric ordering
     * has to parse it first.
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

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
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
