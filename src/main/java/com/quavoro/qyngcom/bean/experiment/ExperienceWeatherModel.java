/*
 * Holds one weather entry of a trial, its city and weather text plus ids, creator and flag, as a
 * serializable bean whose accessors only read and write fields.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

/**
 * 试验管理天气对象
 */
public class ExperienceWeatherModel implements Serializable {

    /**
     * Id : id
     * City : 城市
     * Content : 天气
     * ExperienceId : id
     * CreateTime : 创建时间
     * CreateMan : 80
     * DelFlag : 0
     */


    private String Id;
    private String City;
    private String Content;
    /**
     * An Integer here although ExperienceModel keeps its Id as a String, so matching an entry to
     * its record needs a conversion between the two types.
     */
    private Integer ExperienceId;
    private String CreateTime;
    private Integer CreateMan;
    /**
     * Boxed, so it reads as null when no value was ever set.
     */
    private Integer DelFlag;

    public String getCity() {
        return City;
    }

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

    public void setCity(String city) {
        City = city;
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

}
