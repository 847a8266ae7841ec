/*
 * Serializable bean for one 测试 detail: eight public String fields, including the content, name and
 * type name, each read and written unchanged by its getter and setter.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 测试实体
 */

public class TestDetailModel implements Serializable {
    /**
     * Serialization version; other values make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 2945444411624396077L;

    public String Content;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String Name;
    /**
     * TestId is a second id next to the record's own Id; both are text, and neither getter
     * supplies a default, so either may return null.
     */
    public String TestId;
    /**
     * TypeName is free text here; no check limits its values.
     */
    public String TypeName;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public String getTestId() {
        return TestId;
    }

    public void setTestId(String TestId) {
        this.TestId = TestId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
