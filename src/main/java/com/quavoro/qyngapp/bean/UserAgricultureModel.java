/*
 * Serializable holder of twelve String fields, eleven public and Tel private, each read and
 * written through a plain getter and setter that does no checking, conversion or defaulting.
 * Nothing here is computed or validated, so a field that was never set reads back as null, and the
 * public fields can also be assigned directly, bypassing the setters.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 农资商个人信息
 */
public class UserAgricultureModel implements Serializable {

    /**
     * Fixed stream version: Java serialization compares it on read, so changing it makes instances
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8256891867248228992L;
    public String BusinessArea;
    public String CompanyName;
    public String CompanyPosition;
    public String CreateMan;
    public String CreateTime;
    /**
     * DelFlag and IsValid are Strings, not booleans, so any check against them is a string
     * comparison, and null means the value was never set.
     */
    public String DelFlag;
    public String FullName;
    public String Id;
    public String IsValid;
    public String Name;
    public String RefuseReason;
    /**
     * Private, unlike its sibling fields, so code outside the class reaches Tel only through
     * getTel and setTel.
     */
    private String Tel;

    public String getBusinessArea() {
        return BusinessArea;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyPosition() {
        return CompanyPosition;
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

    public String getFullName() {
        return FullName;
    }

    public String getId() {
        return Id;
    }

    public String getIsValid() {
        return IsValid;
    }

    public String getName() {
        return Name;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public String getTel() {
        return Tel;
    }

    public void setBusinessArea(String businessArea) {
        BusinessArea = businessArea;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanyPosition(String companyPosition) {
        CompanyPosition = companyPosition;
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

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
