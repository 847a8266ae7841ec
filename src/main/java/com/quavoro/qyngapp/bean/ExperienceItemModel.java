/*
 * Carries one entry within an experience as strings: location, the people involved, text content,
 * weather and watch type. It also holds lists of participants and pictures. Every accessor reads
 * or stores its field unchanged, with no validation or defaulting, and the public fields give a
 * second route to the same state. It is Serializable with a fixed serialVersionUID, so serialized
 * instances stay compatible while that constant is kept.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.List;

public class ExperienceItemModel implements Serializable {

    /**
     * 序列化 ID
     */
    private static final long serialVersionUID = -3280463035055904374L;
    /**
     * Id identifies this entry and ExperienceId links it to its parent experience. Both are
     * strings, as is every other scalar field here.
     */
    public String Id;
    public String ExperienceId;
    public String Address;
    public String AssistPerson;
    public String Content;
    public String CreateMan;

    public String CreateTime;
    public String DelFlag;

    /**
     * Latitude and Longitude are held as text, so any numeric parsing or range check is left to
     * callers.
     */
    public String Latitude;
    public String Longitude;
    public String ParticipatePerson;
    public String Type;
    public String DutyPerson;
    public String WatchType;
    public String CustomerName;
    public String Weather;
    // 用来接参与人
    public List<ExperienceItemPersonModel> PersonList;
    // 图片模型
    public List<ExperiencePicModel> PicList;

    /**
     * Returns a hard-coded string copy of serialVersionUID rather than reading the constant, so
     * the two must be edited together if the constant changes.
     */
    public static String getSerialversionuid() {
        return "-3280463035055904374";
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String value) {
        this.Weather = value;
    }

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }
    public String getExperienceId() {
        return ExperienceId;
    }
    public void setExperienceId(String value) {
        this.ExperienceId = value;
    }
    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getAssistPerson() {
        return AssistPerson;
    }

    public void setAssistPerson(String value) {
        this.AssistPerson = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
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
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        this.Latitude = value;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        this.Longitude = value;
    }

    public String getParticipatePerson() {
        return ParticipatePerson;
    }

    public void setParticipatePerson(String value) {
        this.ParticipatePerson = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getDutyPerson() {
        return DutyPerson;
    }

    public void setDutyPerson(String value) {
        this.DutyPerson = value;
    }

    public String getWatchType() {
        return WatchType;
    }

    public void setWatchType(String value) {
        this.WatchType = value;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String value) {
        this.CustomerName = value;
    }
    /**
     * Returns the stored list reference itself, so edits through it change this model's
     * participants.
     */
    public List<ExperienceItemPersonModel> getPersonList() {
        return PersonList;
    }

    /**
     * Keeps the caller's list object instead of copying it, and a null argument is stored as
     * given.
     */
    public void setPersonList(List<ExperienceItemPersonModel> value) {
        this.PersonList = value;
    }
    /**
     * The picture list holds ExperiencePicModel instances, the same element type as the picture
     * list in ExperienceModel.
     */
    public List<ExperiencePicModel> getPicList() {
        return PicList;
    }
    public void setPicList(List<ExperiencePicModel> value) {
        this.PicList = value;
    }

}
