/*
 * Serializable feedback entry holding the message text, contact detail, status and delete and
 * creation fields as public strings with matching accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//意见反馈实体
public class OptionModel implements Serializable {
    /**
     * Fixed serialization version, so stored or passed copies survive rebuilds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -2742682833004941547L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public String Info;

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public String getInfo() {
        return this.Info;
    }

    /**
     * Contact is free text; nothing here checks its format or whether it is empty.
     */
    public String Contact;

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContact() {
        return this.Contact;
    }

    /**
     * Status is an uninterpreted string, and this class attaches no meaning to its values.
     */
    public String Status;

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatus() {
        return this.Status;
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
