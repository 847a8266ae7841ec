/*
 * Keeps one crop variety record as public fields with matching getters and setters, and has no
 * behaviour of its own. The same object serves both as a row of a list answer and as the body of
 * an add request. Because the JSON keys follow the field names, renaming a field changes what is
 * sent and read, while the setters' parameter names do not matter.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * One collected crop variety (品种收集): Seed/List rows, and the record sent to Seed/Add as
 * strJson. JSON keys are the field names.
 */
public class SeedModel implements Serializable {
    /**
     * The fixed value lets a serialized record read back as long as the fields keep their names
     * and types. Changing it makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 4170351906723554391L;

    /**
     * Id is a String here, so it is copied from the JSON as text and never parsed as a number by
     * this class.
     */
    public String Id;
    /** 作物, e.g. 玉米 */
    public String CropName;
    /** 品种名称 */
    public String VarietyName;
    /** 选育 / 经营单位 */
    public String Company;
    /** 种植区域 */
    public String Area;
    /** 品种特性等备注 */
    public String Remark;
    /**
     * CreateMan and CreateTime are plain strings, and this class does no formatting or parsing of
     * the time.
     */
    public String CreateMan;
    public String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        VarietyName = varietyName;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
