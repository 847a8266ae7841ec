/*
 * Carries an int id, a name and a picture id; the fields are public, so callers can skip the plain
 * getters and setters.
 */
package com.quavoro.qyngcom.bean.crm;

public class ApproveModel {
    public int Id;
    public String Name;
    public String PicId;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPicId() {
        return PicId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }

}
