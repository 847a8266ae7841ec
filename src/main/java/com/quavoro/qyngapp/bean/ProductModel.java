/*
 * Holds one product record as public string fields: type id, name, element, picture URL, sort
 * number, format and creator data. It implements ListItem so products can be handled wherever that
 * interface is expected. Its name getter serves ListItem.getName, and the product's own Id doubles
 * as the user id that ListItem asks for.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.qyngapp.base.ListItem;

import java.io.Serializable;

/**
 * Serializable is implemented next to ListItem, so products can be written whole as well as shown
 * as list items.
 */
public class ProductModel implements ListItem, Serializable {
    private static final long serialVersionUID = -1791916220210109682L;
    public String Id;
    public String ProductTypeId;
    public String Name;
    public String Element;
    public String PicUrl;
    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;
    public String Format;

    /**
     * Returns a literal rather than reading the constant, so the two must be changed together by
     * hand.
     */
    public static String getSerialversionuid() {
        return "-1791916220210109682";
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProductTypeId() {
        return ProductTypeId;
    }

    public void setProductTypeId(String ProductTypeId) {
        this.ProductTypeId = ProductTypeId;
    }

    /**
     * Fulfils ListItem, so whatever sets Name also sets the label seen through that interface.
     */
    @Override
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getElement() {
        return Element;
    }

    public void setElement(String Element) {
        this.Element = Element;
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

    /**
     * Returns the product Id, not a user's id, so code that reads ListItem.getUserId on a product
     * gets the product's own Id.
     */
    @Override
    public String getUserId() {
        return Id;
    }


    public void setFormat(String format) {
        Format = format;
    }

    public String getFormat() {
        return Format;
    }
}
