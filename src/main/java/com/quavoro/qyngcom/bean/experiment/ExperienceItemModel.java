/*
 * Gathers the data of one experience item: place and coordinates, crop, weather, people, paired
 * contrast and experience results, plus lists of comments, follow-ups, persons and pictures. Each
 * field has a getter and setter that store or return the value as given, with no checks or
 * defaults. The class is Serializable, and any lists it holds are serialized along with it.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one shifts with any change to fields or
 * methods, and older serialized items will fail to load.
 */
public class ExperienceItemModel implements Serializable {

    private String Address;

    /**
     * AssistPerson, DutyPerson and ParticipatePerson are single Strings, kept apart from the
     * structured PersonList below.
     */
    private String AssistPerson;

    /**
     * Serializing an item writes each element of its lists, so every element type must be
     * serializable; ExperienceItemFollowModel, ExperienceItemPersonModel and
     * ExperienceItemPicModel implement Serializable.
     */
    private List<ExperienceItemCommentModel> CommentList;

    private String Content;

    /**
     * Each Contrast field has an Experience counterpart below, one pair each for crop safety,
     * difference and weed effect.
     */
    private String ContrastCropSafety;

    private String ContrastDiffence;

    private String ContrastWeedEffect;

    private Integer CreateMan;

    private String CreateTime;

    private String Crop;

    private String CustomerName;

    private Integer DelFlag;

    private String DutyPerson;

    private String ExperienceCropSafety;

    private String ExperienceDiffence;

    /**
     * Here ExperienceId is a String, whereas the drug, grass and assist models hold it as an
     * Integer, so comparing across them needs a conversion.
     */
    private String ExperienceId;

    private String ExperienceWeedEffect;

    private List<ExperienceItemFollowModel> FollowList;

    /**
     * Id is a String, while child models such as ExperienceItemPicModel keep ExperienceItemId as
     * an Integer, so matching children to this item needs a conversion.
     */
    private String Id;

    /**
     * Latitude and Longitude are Strings, so a caller must parse them and handle blank or
     * non-numeric text before using them as numbers.
     */
    private String Latitude;

    private String Longitude;

    private String NumberText;

    private String ParticipatePerson;

    private List<ExperienceItemPersonModel> PersonList;

    private List<ExperienceItemPicModel> PicList;

    private String Type;

    private String WatchType;

    private String Weather;

    public String getAddress() {
        return Address;
    }

    public String getAssistPerson() {
        return AssistPerson;
    }

    /**
     * List getters return the stored list itself, or null if never set, so callers should check
     * for null before iterating, and any change they make affects this item.
     */
    public List<ExperienceItemCommentModel> getCommentList() {
        return CommentList;
    }

    public String getContent() {
        return Content;
    }

    public String getContrastCropSafety() {
        return ContrastCropSafety;
    }

    public String getContrastDiffence() {
        return ContrastDiffence;
    }

    public String getContrastWeedEffect() {
        return ContrastWeedEffect;
    }

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCrop() {
        return Crop;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public String getDutyPerson() {
        return DutyPerson;
    }

    public String getExperienceCropSafety() {
        return ExperienceCropSafety;
    }

    public String getExperienceDiffence() {
        return ExperienceDiffence;
    }

    public String getExperienceId() {
        return ExperienceId;
    }

    public String getExperienceWeedEffect() {
        return ExperienceWeedEffect;
    }

    public List<ExperienceItemFollowModel> getFollowList() {
        return FollowList;
    }

    public String getId() {
        return Id;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getNumberText() {
        return NumberText;
    }

    public String getParticipatePerson() {
        return ParticipatePerson;
    }

    public List<ExperienceItemPersonModel> getPersonList() {
        return PersonList;
    }

    public List<ExperienceItemPicModel> getPicList() {
        return PicList;
    }

    public String getType() {
        return Type;
    }

    public String getWatchType() {
        return WatchType;
    }

    public String getWeather() {
        return Weather;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAssistPerson(String assistPerson) {
        AssistPerson = assistPerson;
    }

    public void setCommentList(List<ExperienceItemCommentModel> commentList) {
        CommentList = commentList;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setContrastCropSafety(String contrastCropSafety) {
        ContrastCropSafety = contrastCropSafety;
    }

    public void setContrastDiffence(String contrastDiffence) {
        ContrastDiffence = contrastDiffence;
    }

    public void setContrastWeedEffect(String contrastWeedEffect) {
        ContrastWeedEffect = contrastWeedEffect;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCrop(String crop) {
        Crop = crop;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setDutyPerson(String dutyPerson) {
        DutyPerson = dutyPerson;
    }

    public void setExperienceCropSafety(String experienceCropSafety) {
        ExperienceCropSafety = experienceCropSafety;
    }

    public void setExperienceDiffence(String experienceDiffence) {
        ExperienceDiffence = experienceDiffence;
    }

    public void setExperienceId(String experienceId) {
        ExperienceId = experienceId;
    }

    public void setExperienceWeedEffect(String experienceWeedEffect) {
        ExperienceWeedEffect = experienceWeedEffect;
    }

    public void setFollowList(List<ExperienceItemFollowModel> followList) {
        FollowList = followList;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setNumberText(String numberText) {
        NumberText = numberText;
    }

    public void setParticipatePerson(String participatePerson) {
        ParticipatePerson = participatePerson;
    }

    public void setPersonList(List<ExperienceItemPersonModel> personList) {
        PersonList = personList;
    }

    public void setPicList(List<ExperienceItemPicModel> picList) {
        PicList = picList;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setWatchType(String watchType) {
        WatchType = watchType;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }
}
