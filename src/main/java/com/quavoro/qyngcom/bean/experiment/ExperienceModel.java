/*
 * Holds one field-trial record as a plain serializable bean: text and number fields for the trial,
 * the farmer, customer and retailer contacts, the field and spraying conditions, water details and
 * review flags, plus seven lists of weather, assistant, picture, drug, item, grass and main-drug
 * models. Every getter returns its field as is and every setter stores its argument as is, with no
 * validation, copying or defaults, so any field not set reads as null. Otherstatus is transient,
 * so Java serialization leaves it out while every other instance field travels with the record.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets the whole record, lists included, go through Java serialization; writeObject
 * throws NotSerializableException if any non-null list, or any element in it, is not serializable.
 */
public class ExperienceModel implements Serializable {
    /**
     * A fixed value means adding or removing fields does not by itself stop earlier serialized
     * copies from loading; changing this number makes those copies throw InvalidClassException
     * when read.
     */
    private static final long serialVersionUID = -797764451287617351L;

    /**
     * Purpose : 试验目的
     * AboutFarmerName : 关于【农户】名字
     * AboutFarmerStruct : 关于【农户】结构
     * AboutFarmerTel : 关于【农户】电话
     * AboutFarmerRemark : 关于【农户】备注
     * AboutCustomerName : 关于【客户】名字
     * AboutCustomerTel : 关于【客户】电话
     * AboutCustomerRemark : 关于【客户】备注
     * AboutRetailerName : 关于【零售商】名字
     * AboutRetailerTel : 关于【零售商】电话
     * AboutRetailerRemark : 关于【零售商】备注
     * AssistPerson : 协助人
     * DoesSetting : 有否设对照
     * OperateTime : 作业时间
     * NextCorp : 下茬作物
     * BeginTime : 开始时间
     * EndTime : 结束时间
     * Drug : 喷施农药
     * FieldCrops : 田间作物
     * FieldGrass : 田间杂草
     * FieldWeedDensity : 草密度
     * FieldVarieties : 作物品种
     * FieldAge : 作物苗龄
     * FieldSoilTextture : 土壤质地
     * FieldSoilMoisture : 土壤含水量
     * SprayingDevice : 喷洒机具
     * SprayingArea : 喷洒面积
     * SelectAddress : 选中的地址信息
     * Longitude : 经度
     * Latitude : 纬度
     * Weather : 天气
     * DutyPerson : 负责人
     * ExperienceType : l类型:正常作业:10000; 中断作业:10001
     * IsComment : 是否评语(0:否,1:是)
     * Unlock : 是否审核通过(0:未通过,1:通过)
     */
    private String Id;
    private String Purpose;//      "试验目的",
    private String AboutFarmerName;//      "关于【农户】名字",
    private String AboutFarmerStruct;//      "关于【农户】结构",
    private String AboutFarmerTel;//      "关于【农户】电话",
    private String AboutFarmerRemark;//      "关于【农户】备注",
    private String AboutCustomerName;//      "关于【客户】名字",
    private String AboutCustomerTel;//      "关于【客户】电话",
    private String AboutCustomerRemark;//      "关于【客户】备注",
    private String AboutRetailerName;//      "关于【零售商】名字",
    private String AboutRetailerTel;//      "关于【零售商】电话",
    private String AboutRetailerRemark;//      "关于【零售商】备注",
    private String AssistPerson;//      "协助人",
    /**
     * Times are held as raw strings; nothing here parses or checks their format, so sorting or
     * comparing CreateTime, BeginTime, EndTime or ModifyTime is left to callers.
     */
    private String CreateTime;
    /**
     * Boxed Integer, unlike CreateManName, so it can stay null; unboxing it into an int throws
     * NullPointerException when it is unset.
     */
    private Integer CreateMan;
    private String CreateManName;
    private String CustomerName;
    /**
     * Boxed like CreateMan; compare with equals after a null check, since == on two Integer
     * objects compares references once values leave the small cached range of -128 to 127.
     */
    private Integer DelFlag;
    private String DoesSetting;//      "有否设对照",
    /**
     * Kept apart from SelectAddress; nothing in this class fills one from the other.
     */
    private String Address;
    private String OperateTime;//      "作业时间",
    private String NextCorp;//      "下茬作物",
    private String BeginTime;//      "开始时间",
    private String EndTime;//      "结束时间",
    private String Drug;//      "喷施农药",
    private String FieldCrops;//      "田间作物",
    private String FieldGrass;//      "田间杂草",
    private String FieldWeedDensity;//      "草密度",
    private String FieldVarieties;//      "作物品种",
    private String FieldAge;//      "作物苗龄",
    private String FieldSoilTextture;//      "土壤质地",
    private String FieldSoilMoisture;//      "土壤含水量",
    private String SprayingDevice;//      "喷洒机具",
    private String SprayingArea;//      "喷洒面积",
    private String SelectAddress;//      "选中的地址信息",
    /**
     * Coordinates are kept as text; nothing here converts or range-checks them, so parsing them
     * with Double.parseDouble and handling bad text is left to callers.
     */
    private String Longitude;//      "经度",
    private String Latitude;//      "纬度",
    private String Weather;//      "天气",
    private String DutyPerson;//      "负责人",
    /**
     * Status and Otherstatus are separate fields, and nothing here keeps them in step.
     */
    private String Status;
    /**
     * The type codes are kept as text, so a check is a string comparison such as
     * "10001".equals(getExperienceType()), not a numeric one.
     */
    private String ExperienceType;//      "l类型:正常作业:10000; 中断作业:10001",
    private String ModifyTime;//      "修改时间",
    private String MedicineName;
    /**
     * Being transient, this value is dropped by Java serialization and reads back as null after a
     * serialize and deserialize round trip, so the draft marker must be set again on the restored
     * object if it is needed.
     */
    private transient String Otherstatus;// 本地草稿: "nosubmit" (not sent)

    //环境天气
    private String WaterSource;//水源－－（河流｜滴滤池｜灌渠｜管道｜井泉｜农用水｜雨水｜其它）
    private String WaterClear;//水清度－－（清｜稍混）
    private String WaterSetting;//水静度－－（静｜水流）
    private String DropReason;//无滴落原因
    //环境天气

    /////////////////////
    private List<ExperienceWeatherModel> WeatherList;
    private List<ExperienceAssistModel> AssistList;
    private List<ExperiencePicModel> PicList;
    private List<ExperienceDrugModel> DrugList;
    private List<ExperienceItemModel> ItemList;
    private List<ExperienceGrassModel> GrassList;
    private List<ExperienceMainDrugModel> MainDrugList;
    //////////////////////



    private Integer IsComment;//      是否评语(0:否,1:是),
    private Integer Unlock;//      是否审核通过(0:未通过,1:通过)

    /**
     * Static, and returns the fixed serialVersionUID as decimal text through string concatenation,
     * for example "-797764451287617351".
     */
    public static String getSerialVersionUID() {
        return serialVersionUID + "";
    }

    public String getAboutCustomerName() {
        return AboutCustomerName;
    }

    public String getAboutCustomerRemark() {
        return AboutCustomerRemark;
    }

    public String getAboutCustomerTel() {
        return AboutCustomerTel;
    }

    public String getAboutFarmerName() {
        return AboutFarmerName;
    }

    public String getAboutFarmerRemark() {
        return AboutFarmerRemark;
    }

    public String getAboutFarmerStruct() {
        return AboutFarmerStruct;
    }

    public String getAboutFarmerTel() {
        return AboutFarmerTel;
    }

    public String getAboutRetailerName() {
        return AboutRetailerName;
    }

    public String getAboutRetailerRemark() {
        return AboutRetailerRemark;
    }

    public String getAboutRetailerTel() {
        return AboutRetailerTel;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Returns the live list, not a copy, and may return null.
     */
    public List<ExperienceAssistModel> getAssistList() {
        return AssistList;
    }

    public String getAssistPerson() {
        return AssistPerson;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateManName() {
        return CreateManName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public String getDoesSetting() {
        return DoesSetting;
    }

    public String getDropReason() {
        return DropReason;
    }

    public String getDrug() {
        return Drug;
    }

    public List<ExperienceDrugModel> getDrugList() {
        return DrugList;
    }

    public String getDutyPerson() {
        return DutyPerson;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getExperienceType() {
        return ExperienceType;
    }

    public String getFieldAge() {
        return FieldAge;
    }

    public String getFieldCrops() {
        return FieldCrops;
    }

    public String getFieldGrass() {
        return FieldGrass;
    }

    public String getFieldSoilMoisture() {
        return FieldSoilMoisture;
    }

    public String getFieldSoilTextture() {
        return FieldSoilTextture;
    }

    public String getFieldVarieties() {
        return FieldVarieties;
    }

    public String getFieldWeedDensity() {
        return FieldWeedDensity;
    }

    public List<ExperienceGrassModel> getGrassList() {
        return GrassList;
    }

    public String getId() {
        return Id;
    }

    public Integer getIsComment() {
        return IsComment;
    }

    public List<ExperienceItemModel> getItemList() {
        return ItemList;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public List<ExperienceMainDrugModel> getMainDrugList() {
        return MainDrugList;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getNextCorp() {
        return NextCorp;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    /**
     * Returns null on any instance restored by Java serialization, whatever was set before
     * writing, because the field is transient.
     */
    public String getOtherstatus() {
        return Otherstatus;
    }

    public List<ExperiencePicModel> getPicList() {
        return PicList;
    }

    public String getPurpose() {
        return Purpose;
    }

    public String getSelectAddress() {
        return SelectAddress;
    }

    public String getSprayingArea() {
        return SprayingArea;
    }

    public String getSprayingDevice() {
        return SprayingDevice;
    }

    public String getStatus() {
        return Status;
    }

    public Integer getUnlock() {
        return Unlock;
    }

    public String getWaterClear() {
        return WaterClear;
    }

    public String getWaterSetting() {
        return WaterSetting;
    }

    public String getWaterSource() {
        return WaterSource;
    }

    public String getWeather() {
        return Weather;
    }

    public List<ExperienceWeatherModel> getWeatherList() {
        return WeatherList;
    }

    /**
     * Fields start with a capital letter and parameters with a lowercase one, so the bare name on
     * the left is the field; a parameter given the field's exact name would make the assignment
     * store the parameter into itself and leave the field unchanged.
     */
    public void setAboutCustomerName(String aboutCustomerName) {
        AboutCustomerName = aboutCustomerName;
    }

    public void setAboutCustomerRemark(String aboutCustomerRemark) {
        AboutCustomerRemark = aboutCustomerRemark;
    }

    public void setAboutCustomerTel(String aboutCustomerTel) {
        AboutCustomerTel = aboutCustomerTel;
    }

    public void setAboutFarmerName(String aboutFarmerName) {
        AboutFarmerName = aboutFarmerName;
    }

    public void setAboutFarmerRemark(String aboutFarmerRemark) {
        AboutFarmerRemark = aboutFarmerRemark;
    }

    public void setAboutFarmerStruct(String aboutFarmerStruct) {
        AboutFarmerStruct = aboutFarmerStruct;
    }

    public void setAboutFarmerTel(String aboutFarmerTel) {
        AboutFarmerTel = aboutFarmerTel;
    }

    public void setAboutRetailerName(String aboutRetailerName) {
        AboutRetailerName = aboutRetailerName;
    }

    public void setAboutRetailerRemark(String aboutRetailerRemark) {
        AboutRetailerRemark = aboutRetailerRemark;
    }

    public void setAboutRetailerTel(String aboutRetailerTel) {
        AboutRetailerTel = aboutRetailerTel;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Keeps the caller's own list object, so later changes the caller makes to that list show
     * through getAssistList.
     */
    public void setAssistList(List<ExperienceAssistModel> assistList) {
        AssistList = assistList;
    }

    public void setAssistPerson(String assistPerson) {
        AssistPerson = assistPerson;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setDoesSetting(String doesSetting) {
        DoesSetting = doesSetting;
    }

    public void setDropReason(String dropReason) {
        DropReason = dropReason;
    }

    public void setDrug(String drug) {
        Drug = drug;
    }

    public void setDrugList(List<ExperienceDrugModel> drugList) {
        DrugList = drugList;
    }

    public void setDutyPerson(String dutyPerson) {
        DutyPerson = dutyPerson;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Stores any text without checking it against the known type codes.
     */
    public void setExperienceType(String experienceType) {
        ExperienceType = experienceType;
    }

    public void setFieldAge(String fieldAge) {
        FieldAge = fieldAge;
    }

    public void setFieldCrops(String fieldCrops) {
        FieldCrops = fieldCrops;
    }

    public void setFieldGrass(String fieldGrass) {
        FieldGrass = fieldGrass;
    }

    public void setFieldSoilMoisture(String fieldSoilMoisture) {
        FieldSoilMoisture = fieldSoilMoisture;
    }

    public void setFieldSoilTextture(String fieldSoilTextture) {
        FieldSoilTextture = fieldSoilTextture;
    }

    public void setFieldVarieties(String fieldVarieties) {
        FieldVarieties = fieldVarieties;
    }

    public void setFieldWeedDensity(String fieldWeedDensity) {
        FieldWeedDensity = fieldWeedDensity;
    }

    public void setGrassList(List<ExperienceGrassModel> grassList) {
        GrassList = grassList;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsComment(Integer isComment) {
        IsComment = isComment;
    }

    public void setItemList(List<ExperienceItemModel> itemList) {
        ItemList = itemList;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMainDrugList(List<ExperienceMainDrugModel> mainDrugList) {
        MainDrugList = mainDrugList;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setNextCorp(String nextCorp) {
        NextCorp = nextCorp;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    /**
     * The value set here lives only in memory; serializing the object does not keep it.
     */
    public void setOtherstatus(String otherstatus) {
        Otherstatus = otherstatus;
    }

    public void setPicList(List<ExperiencePicModel> picList) {
        PicList = picList;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public void setSelectAddress(String selectAddress) {
        SelectAddress = selectAddress;
    }

    public void setSprayingArea(String sprayingArea) {
        SprayingArea = sprayingArea;
    }

    public void setSprayingDevice(String sprayingDevice) {
        SprayingDevice = sprayingDevice;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUnlock(Integer unlock) {
        Unlock = unlock;
    }

    public void setWaterClear(String waterClear) {
        WaterClear = waterClear;
    }

    public void setWaterSetting(String waterSetting) {
        WaterSetting = waterSetting;
    }

    public void setWaterSource(String waterSource) {
        WaterSource = waterSource;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    /**
     * Replaces the stored reference outright; passing null leaves the record with no weather list.
     */
    public void setWeatherList(List<ExperienceWeatherModel> weatherList) {
        WeatherList = weatherList;
    }
}
