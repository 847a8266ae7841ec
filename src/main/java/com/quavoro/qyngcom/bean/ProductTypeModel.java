/*
 * Serializable product category with name, intro, picture address, sort number and delete and
 * creation fields, all public strings with matching accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//商品类别实体
public class ProductTypeModel implements Serializable {
    /**
     * Fixed serialization version, so serialized categories stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 7602897184481401224L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public String Name;

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    /**
     * Nothing here requires Intro or PicUrl to be set; either may stay null.
     */
    public String Intro;

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getIntro() {
        return this.Intro;
    }

    public String PicUrl;

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getPicUrl() {
        return this.PicUrl;
    }

    /**
     * Sort number is held as text; compare it numerically only after parsing, since "10" precedes
     * "9" as a string.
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
