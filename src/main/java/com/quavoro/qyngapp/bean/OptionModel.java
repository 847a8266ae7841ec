/*
 * Carries one option record as seven string fields: Id, Status, Contact, Info, CreateMan,
 * CreateTime and DelFlag. Each field is public and also has a matching getter and setter, so a
 * write through either path changes the same field. It implements Serializable with a fixed
 * version id.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

public class OptionModel implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible edits to the class;
     * changing it makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2742682833004941547L;
    public String Id;
    public String Status;
    public String Contact;
    public String Info;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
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

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }
}
