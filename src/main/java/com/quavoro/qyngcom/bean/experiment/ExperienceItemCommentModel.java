/*
 * Holds one comment on an experience item, linked by ExperienceItemId, with its text, score,
 * creator, name, creation time and delete flag, all as strings. Every accessor reads or writes its
 * field unchanged. Unlike the qyngapp beans, this class has no getSerialversionuid helper.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

public class ExperienceItemCommentModel implements Serializable {

    /**
     * This explicit serialization version means the JVM does not derive one from the class shape.
     */
    private static final long serialVersionUID = 643896785226540858L;
    public String Id;
    public String ExperienceItemId;
    public String Content;
    /**
     * Score is text, so any numeric parsing or range check is left to callers.
     */
    public String Score;
    public String CreateMan;
    /**
     * Name is stored independently of CreateMan, so setting one does not fill in the other.
     */
    public String Name;
    public String CreateTime;
    public String DelFlag;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getExperienceItemId() {
        return ExperienceItemId;
    }

    public void setExperienceItemId(String value) {
        this.ExperienceItemId = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String value) {
        this.Score = value;
    }


    /**
     * 创建人
     */
    public String getCreateMan() {
        return CreateMan;
    }
    /**
     * 创建人
     */
    public void setCreateMan(String value) {
        this.CreateMan = value;
    }
    /**
     * 创建时间
     */
    public String getCreateTime() {
        return CreateTime;
    }
    /**
     * 创建时间
     */
    public void setCreateTime(String value) {
        this.CreateTime = value;
    }
    /**
     * 删除标记
     */
    public String getDelFlag() {
        return DelFlag;
    }
    /**
     * 删除标记
     */
    public void setDelFlag(String value) {
        this.DelFlag = value;
    }
    /**
     * 名字
     */
    public String getName() {
        return Name;
    }
    /**
     * 名字
     */
    public void setName(String value) {
        this.Name = value;
    }
}
