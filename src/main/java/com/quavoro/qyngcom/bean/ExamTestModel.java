/*
 * Serializable record for one exam question, carrying its id, name, content, type name, answer,
 * delete flag and creation fields as plain strings. Fields are public and also exposed through
 * matching getters and setters, so callers can use either form.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//考试-考题
public class ExamTestModel implements Serializable {
    /**
     * Fixed serialization version, so serialized copies stay readable across rebuilds as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 5532672815769396204L;
    public String Id;
    public String Name;
    public String Content;
    public String TypeName;
    public String Answer;
    public String DelFlag;
    /**
     * Creation time is kept as text rather than a date type, so any comparison or formatting needs
     * parsing first.
     */
    public String CreateTime;
    public String CreateMan;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return this.Content;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getTypeName() {
        return this.TypeName;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
}
