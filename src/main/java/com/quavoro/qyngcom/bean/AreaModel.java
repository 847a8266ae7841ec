/*
 * Serializable area record mapped by xUtils table annotations, with Id as the primary key and Name
 * marked by SelectModelTitle. Equality and hashing use only Code, so two records with the same
 * Code but other fields different count as equal in sets and maps.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 地区模型
 */
@Table(name = "AreaModel")
public class AreaModel implements Serializable {
    /**
     * getSerialversionuid returns these same digits as a String.
     */
    private static final long serialVersionUID = 5752883746893859152L;
    public int ChildrenCount;
    public String Code;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Fullname;
    /**
     * Primary key column for the xUtils table.
     */
    @Id
    public String Id;
    @SelectModelTitle
    public String Name;
    public String Parentcode;
    private String detailAddress;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AreaModel areaModel = (AreaModel) o;
        if (Code != null && areaModel.Code != null) {
            return Code.equals(areaModel.Code);
        } else
            return false;
    }

    @Override
    public int hashCode() {

        // Matches equals: records with equal non-null Codes hash alike, and any record with a null
        // Code hashes to 0.
        return Code != null ? Code.hashCode() : 0;
    }

    public static String getSerialversionuid() {
        return "5752883746893859152";
    }

    public int getChildrenCount() {
        return ChildrenCount;
    }

    public String getCode() {
        return Code;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getFullname() {
        return Fullname;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getParentcode() {
        return Parentcode;
    }

    public void setChildrenCount(int childrenCount) {
        ChildrenCount = childrenCount;
    }

    public void setCode(String code) {
        Code = code;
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

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentcode(String parentcode) {
        Parentcode = parentcode;
    }
}
