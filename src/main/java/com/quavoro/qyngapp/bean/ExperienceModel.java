/*
 * Carries a whole experience record, with customer, address, purpose, water, spraying and dose
 * settings, drug, crops, grass, status, coordinates, weather, people and drop reason. It also has
 * contact blocks for a farmer, a retailer and a customer. It owns lists of participants,
 * assistants and pictures, plus two drug lists. Most getters return their field unchanged. The
 * getters for address, crops, grass, weather, selected address, status, latitude and longitude
 * return an empty string when StringUtils.isEmpty reports the field empty. Setters store values
 * without checks.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ExperienceModel implements Serializable {

    /**
     * Serialization version; getSerialversionuid returns the same digits as a hard-coded string.
     */
    private static final long serialVersionUID = -154661607070886464L;

    public String Id;
    public String CustomerName;
    public String Address;
    public String Purpose;
    public String WaterSetting;
    public String SprayingDevice;
    public String SprayingArea;
    public String DoesSetting;
    public String Drug;
    public String FieldCrops;
    public String FieldGrass;
    public String Status;
    /**
     * ExperienceId is a separate field from Id with its own accessors, and nothing here ties the
     * two together.
     */
    public String ExperienceId;
    public String CreateMan;
    public String CreateTime;
    /**
     * Coordinates are text; their getters turn an empty value into "" but never parse or
     * range-check it.
     */
    public String Latitude;
    public String Longitude;
    public String SelectAddress;
    public String DutyPerson;
    public String AssistPerson;
    public String DropReason;
    public String Weather;
    /**
     * IsComment is a private int, so it stays 0 until setIsComment is called, and unlike most
     * fields it can only be reached through its accessors.
     */
    private int IsComment;
    public String MedicineName;
    public String Otherstatus;
    /**
     * This field alone starts in lowercase; its accessors are getExperienceType and
     * setExperienceType.
     */
    public String experienceType;
    public List<ExperienceItemPersonModel> PersonList;
    public List<ExperiencePicModel> PicList;
    /**
     * AssistList and DrugList are private and reachable only through their accessors, whereas
     * MainDrugList and the other lists are public fields.
     */
    private List<ExperienceItemPersonModel> AssistList;
    private List<ExperienceDrugModel> DrugList;
    /**
     * MainDrugList and DrugList are separate lists of the same element type, and setting one does
     * not touch the other.
     */
    public List<ExperienceDrugModel> MainDrugList;
    public String DelFlag;
    /**
     * This group holds free-text name, phone and remark values for a farmer, a retailer and a
     * customer, and each accessor passes its value through untouched.
     */
    public String AboutFarmerName;
    public String AboutFarmerStruct;
    public String AboutFarmerTel;
    public String AboutFarmerRemark;
    public String AboutRetailerName;
    public String AboutRetailerTel;
    public String AboutRetailerRemark;
    public String AboutCustomerName;
    public String AboutCustomerTel;
    public String AboutCustomerRemark;

    /**
     * This text copy of serialVersionUID is not derived from the constant, so both must change
     * together.
     */
    public static String getSerialversionuid() {
        return "-154661607070886464";
    }

    public String getAboutFarmerName() {
        return AboutFarmerName;
    }
    public void setAboutFarmerName(String value) {
        this.AboutFarmerName = value;
    }
    public String getAboutFarmerStruct() {
        return AboutFarmerStruct;
    }
    public void setAboutFarmerStruct(String value) {
        this.AboutFarmerStruct = value;
    }
    public String getAboutFarmerTel() {
        return AboutFarmerTel;
    }
    public void setAboutFarmerTel(String value) {
        this.AboutFarmerTel = value;
    }
    public String getAboutFarmerRemark() {
        return AboutFarmerRemark;
    }
    public void setAboutFarmerRemark(String value) {
        this.AboutFarmerRemark = value;
    }
    public String getAboutRetailerName() {
        return AboutRetailerName;
    }
    public void setAboutRetailerName(String value) {
        this.AboutRetailerName = value;
    }
    public String getAboutRetailerTel() {
        return AboutRetailerTel;
    }
    public void setAboutRetailerTel(String value) {
        this.AboutRetailerTel = value;
    }
    public String getAboutRetailerRemark() {
        return AboutRetailerRemark;
    }
    public void setAboutRetailerRemark(String value) {
        this.AboutRetailerRemark = value;
    }
    public String getAboutCustomerName() {
        return AboutCustomerName;
    }
    public void setAboutCustomerName(String value) {
        this.AboutCustomerName = value;
    }
    public String getAboutCustomerTel() {
        return AboutCustomerTel;
    }
    public void setAboutCustomerTel(String value) {
        this.AboutCustomerTel = value;
    }
    public String getAboutCustomerRemark() {
        return AboutCustomerRemark;
    }
    public void setAboutCustomerRemark(String value) {
        this.AboutCustomerRemark = value;
    }

    /**
     * Returns the stored list itself, so additions or removals through it show up on this model.
     */
    public List<ExperienceItemPersonModel> getAssistList() {
        return AssistList;
    }
    /**
     * Keeps the given list by reference, and a null argument is stored as null.
     */
    public void setAssistList(List<ExperienceItemPersonModel> value) {
        this.AssistList = value;
    }
    public List<ExperienceDrugModel> getDrugList() {
        return DrugList;
    }
    public void setDrugList(List<ExperienceDrugModel> value) {
        this.DrugList = value;
    }
    public List<ExperienceDrugModel> getMainDrugList() {
        return MainDrugList;
    }
    public void setMainDrugList(List<ExperienceDrugModel> value) {
        this.MainDrugList = value;
    }
    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String value) {
        this.MedicineName = value;
    }

    public String getOtherstatus() {
        return Otherstatus;
    }

    public void setOtherstatus(String value) {
        this.Otherstatus = value;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String value) {
        this.Purpose = value;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(String value) {
        this.experienceType = value;
    }

    public String getDrug() {
        return Drug;
    }

    public void setDrug(String value) {
        this.Drug = value;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String value) {
        this.CustomerName = value;
    }

    public String getAddress() {
        // When StringUtils.isEmpty reports Address empty, this returns "" instead, so callers
        // always get a blank string in that case. The field keeps its original content.
        if (StringUtils.isEmpty(Address)) {
            return "";
        }
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getFieldCrops() {
        // Uses the same substitution as getAddress. For example, a FieldCrops that StringUtils
        // treats as empty reads back as "", while "wheat" reads back unchanged.
        if (StringUtils.isEmpty(FieldCrops)) {
            return "";
        }
        return FieldCrops;
    }

    public void setFieldCrops(String value) {
        this.FieldCrops = value;
    }

    public String getWeather() {
        // Weather reads back as "" when StringUtils.isEmpty reports it empty.
        if (StringUtils.isEmpty(Weather)) {
            return "";
        }
        return Weather;
    }

    public void setWeather(String value) {
        this.Weather = value;
    }

    public String getSelectAddress() {
        // SelectAddress is normalised the same way and is independent of Address, so setting one
        // leaves the other alone.
        if (StringUtils.isEmpty(SelectAddress)) {
            return "";
        }
        return SelectAddress;
    }

    public void setSelectAddress(String value) {
        this.SelectAddress = value;
    }

    public String getAssistPerson() {
        // AssistPerson is a single string, separate from AssistList, and nothing here keeps the
        // two in step.
        return AssistPerson;
    }

    public void setAssistPerson(String value) {
        this.AssistPerson = value;
    }

    public String getDutyPerson() {
        return DutyPerson;
    }

    public void setDutyPerson(String value) {
        this.DutyPerson = value;
    }

    public String getDropReason() {
        // DropReason is returned as stored, with no empty-string fallback.
        return DropReason;
    }

    public void setDropReason(String value) {
        this.DropReason = value;
    }

    public String getSprayingArea() {
        return SprayingArea;
    }

    public void setSprayingArea(String value) {
        this.SprayingArea = value;
    }

    public String getSprayingDevice() {
        return SprayingDevice;
    }

    public void setSprayingDevice(String value) {
        this.SprayingDevice = value;
    }

    public String getWaterSetting() {
        return WaterSetting;
    }

    public void setWaterSetting(String value) {
        this.WaterSetting = value;
    }

    public String getDoesSetting() {
        return DoesSetting;
    }

    public void setDoesSetting(String value) {
        this.DoesSetting = value;
    }

    public String getFieldGrass() {
        // FieldGrass reads back as "" when empty, like FieldCrops.
        if (StringUtils.isEmpty(FieldGrass)) {
            return "";
        }
        return FieldGrass;
    }

    public void setFieldGrass(String value) {
        this.FieldGrass = value;
    }

    public String getStatus() {
        // Status uses the same fallback, so callers comparing status codes receive "" rather than
        // the empty stored value.
        if (StringUtils.isEmpty(Status)) {
            return "";
        }
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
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
    public int getIsComment() {
        // Returns 0 for a model whose setIsComment was never called, since int fields default to
        // zero.
        return IsComment;
    }

    public void setIsComment(int value) {
        this.IsComment = value;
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
        // An empty latitude reads back as "", which callers must handle before any numeric parse.
        if (StringUtils.isEmpty(Latitude)) {
            return "";
        }
        return Latitude;
    }

    public void setLatitude(String value) {
        this.Latitude = value;
    }

    public String getLongitude() {
        // Longitude follows the same rule as getLatitude, and the two are normalised separately.
        if (StringUtils.isEmpty(Longitude)) {
            return "";
        }
        return Longitude;
    }

    public void setLongitude(String value) {
        this.Longitude = value;
    }
    public List<ExperienceItemPersonModel> getPersonList() {
        return PersonList;
    }
    public void setPersonList(List<ExperienceItemPersonModel> value) {
        this.PersonList = value;
    }
    public List<ExperiencePicModel> getPicList() {
        // Returns the picture list as stored, which is null until set through the field or
        // setPicList.
        return PicList;
    }
    public void setPicList(List<ExperiencePicModel> value) {
        this.PicList = value;
    }

}
