/*
 * Holds one user profile, all as Strings: id, name, full name, business area, validity and refusal
 * reason, delete flag, creation time and creator, company name and position, and a telephone
 * number.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserAgricultureModel implements Serializable {

    /**
     * Fixed serialization version; serialized instances stay readable only while this value and a
     * compatible field layout are kept.
     */
    private static final long serialVersionUID = -8256891867248228992L;
    
    /**
     * Every field except Tel is public, so it can be read or written directly as well as through
     * its getter and setter; Tel is private and can be reached only through getTel and setTel.
     */
    public String Id;
    public String Name;
    public String FullName;
    public String BusinessArea;
    /**
     * IsValid is a String, not a boolean, so checks on it must compare text with equals.
     */
    public String IsValid;
    public String RefuseReason;
    public String DelFlag;
    public String CreateTime;
    public String CreateMan;
    public String CompanyName;
    public String CompanyPosition;
    private String Tel;
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getFullName() {
        return FullName;
    }
    public void setFullName(String fullName) {
        FullName = fullName;
    }
    public String getBusinessArea() {
        return BusinessArea;
    }
    public void setBusinessArea(String businessArea) {
        BusinessArea = businessArea;
    }
    public String getIsValid() {
        return IsValid;
    }
    public void setIsValid(String isValid) {
        IsValid = isValid;
    }
    public String getRefuseReason() {
        return RefuseReason;
    }
    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }
    public String getDelFlag() {
        return DelFlag;
    }
    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }
    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public String getCreateMan() {
        return CreateMan;
    }
    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }
    public String getCompanyName() {
        return CompanyName;
    }
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
    public String getCompanyPosition() {
        return CompanyPosition;
    }
    public void setCompanyPosition(String companyPosition) {
        CompanyPosition = companyPosition;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
