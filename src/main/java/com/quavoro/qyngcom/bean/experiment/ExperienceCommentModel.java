/*
 * Carries one comment record (content, score, creator, time, delete flag and parent id) through
 * plain getters and setters.
 */
package com.quavoro.qyngcom.bean.experiment;

public class ExperienceCommentModel {

    /**
     * Unlike several sibling models this class is not Serializable, so passing it to Java
     * serialization throws NotSerializableException.
     */
    private String Content;
    private Integer CreateMan;
    private String CreateTime;
    private Integer DelFlag;
    private Integer ExperienceId;
    /**
     * Id is a String while ExperienceId, CreateMan and Score are boxed Integers, so each may be
     * null and unboxing a null one throws NullPointerException.
     */
    private String Id;
    private Integer Score;

    public String getContent() {
        return Content;
    }

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public Integer getExperienceId() {
        return ExperienceId;
    }

    public String getId() {
        return Id;
    }

    public Integer getScore() {
        return Score;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setExperienceId(Integer experienceId) {
        ExperienceId = experienceId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setScore(Integer score) {
        Score = score;
    }
}
