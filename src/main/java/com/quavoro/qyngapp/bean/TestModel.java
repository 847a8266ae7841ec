package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 测试实体
 */
public class TestModel implements Serializable {
    /**
     * Changing this value breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 5221249175347743798L;

    /**
     * Getters pass fields through unchanged, so any field never set reads as null.
     */
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String Name;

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
}
