/*
 * Describes one participant attached to an experience item through ExperienceItemId, with address,
 * ZzArea, FsArea, type, contact, plant structure, expense, name and remark as strings. Accessors
 * pass values through unchanged except getName. When StringUtils.isEmpty reports the name empty,
 * getName substitutes an empty string. Setters store whatever they receive.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

public class ExperienceItemPersonModel implements Serializable {

    /**
     * Fixed serialization version; getSerialversionuid returns the same digits as a string
     * literal.
     */
    private static final long serialVersionUID = -5826750486121862715L;
    public String Id;
    public String ExperienceItemId;
    public String Address;
    public String ZzArea;
    /**
     * ZzArea and FsArea are strings, so any numeric meaning must be parsed by callers.
     */
    public String FsArea;
    public String Type;
    public String Contact;
    public String PlantStruct;
    public String Expend;
    public String Name;
    public String Remark;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;

    /**
     * This is a hard-coded text copy of serialVersionUID, so changing one without the other makes
     * them disagree.
     */
    public static String getSerialversionuid() {
        return "-5826750486121862715";
    }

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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getZzArea() {
        return ZzArea;
    }

    public void setZzArea(String value) {
        this.ZzArea = value;
    }

    public String getFsArea() {
        return FsArea;
    }

    public void setFsArea(String value) {
        this.FsArea = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String value) {
        this.Contact = value;
    }

    public String getPlantStruct() {
        return PlantStruct;
    }

    public void setPlantStruct(String value) {
        this.PlantStruct = value;
    }

    public String getExpend() {
        return Expend;
    }

    public void setExpend(String value) {
        this.Expend = value;
    }
    public String getName() {
        // For example, a stored name that StringUtils.isEmpty treats as empty comes back as "",
        // while "abc" comes back unchanged. The field itself is left as stored, so reading the
        // public Name directly still yields the original value.
        if(StringUtils.isEmpty(Name))
        {
            return   "";
        }
        return Name;
    }
    /**
     * Stores the value as given, so an empty name is normalised only when read through getName.
     */
    public void setName(String value) {
        this.Name = value;
    }
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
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

}
