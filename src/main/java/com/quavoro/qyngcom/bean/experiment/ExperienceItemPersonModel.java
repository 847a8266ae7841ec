/*
 * Holds one person linked to an experience item: name, contact, address, type, plant structure,
 * two area values and a remark, with creator, time and delete flag. Fields have plain getters and
 * setters, and the class is Serializable with a fixed version number that a static method also
 * returns as text.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

public class ExperienceItemPersonModel implements Serializable {

    /**
     * Keeping this value lets compatible changes still read old streams; changing it breaks
     * reading earlier data.
     */
    private static final long serialVersionUID = -7597067149602723321L;

    private String Address;

    private String Contact;

    private Integer CreateMan;

    private String CreateTime;

    private Integer DelFlag;

    /**
     * Integer here, while ExperienceItemModel's Id is a String, so matching a person to an item
     * must convert one side.
     */
    private Integer ExperienceItemId;

    /**
     * FsArea and ZzArea are Strings, so units and format come from whoever sets them, and they
     * must be parsed for arithmetic.
     */
    private String FsArea;

    private String Id;

    private String Name;

    private String PlantStruct;

    private String Remark;

    private String Type;

    private String ZzArea;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public Integer getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public Integer getExperienceItemId() {
        return ExperienceItemId;
    }

    public void setExperienceItemId(Integer experienceItemId) {
        ExperienceItemId = experienceItemId;
    }

    public String getFsArea() {
        return FsArea;
    }

    public void setFsArea(String fsArea) {
        FsArea = fsArea;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlantStruct() {
        return PlantStruct;
    }

    public void setPlantStruct(String plantStruct) {
        PlantStruct = plantStruct;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getZzArea() {
        return ZzArea;
    }

    public void setZzArea(String zzArea) {
        ZzArea = zzArea;
    }

    /**
     * Returns a literal copy of serialVersionUID, spelled getSerialversionuid as in
     * ExperienceDrugModel; both must be updated together.
     */
    public static  String getSerialversionuid() {
        return "-7597067149602723321";
    }

}
