/*
 * Holds one dictionary entry: a Key and a Value with its ConfigType category, a ProType number and
 * audit fields. Key, Value and letter carry the selection annotations. equals and hashCode compare
 * only Id, Key and Value, so two entries that differ only in ConfigType, ProType, letter or the
 * audit fields count as equal and collide in sets and maps.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;

/**
 * 配置模型
 *
 */

public class ConfigModel implements Serializable {
    /*配置可有行政级别类型    */
    public static final int PROTYPE_PRO = 0;
    /*配置材料类别类型*/
    public static final int PROTYPE_MATERIAL = 1;
    private static final long serialVersionUID = -5727441871717497332L;
    public String Id;
    @SelectModelId
    public String Key;
    @SelectColumn(idName = "tv_title")
    @SelectModelTitle
    public String Value;
    /*字典的所属类别NEWS_GROUP新闻分组*/
    public String ConfigType;
    @SelectLetter(idName = "tv_letter")
    private String letter;

    /**
     * 0，行政级别
     * 1，材料类别
     */
    private int ProType;

    /**
     * ProType is meant to hold PROTYPE_PRO (0) or PROTYPE_MATERIAL (1); nothing here checks the
     * range.
     */
    public int getProType() {
        return ProType;
    }

    public void setProType(int proType) {
        ProType = proType;
    }

    public String DelFlag;
    public String CreateTime;
    public String CreateMan;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getConfigType() {
        return ConfigType;
    }

    public void setConfigType(String configType) {
        ConfigType = configType;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigModel that = (ConfigModel) o;

        // Each comparison is null-safe: two nulls match, while a null and a value differ.
        if (Id != null ? !Id.equals(that.Id) : that.Id != null) return false;
        if (Key != null ? !Key.equals(that.Key) : that.Key != null) return false;
        return Value != null ? Value.equals(that.Value) : that.Value == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, combined with the multiplier 31, so equal models
        // always hash alike. Example: Id "a" with Key and Value null gives 97, then 3007, then
        // 93217; all three null gives 0.
        int result = Id != null ? Id.hashCode() : 0;
        result = 31 * result + (Key != null ? Key.hashCode() : 0);
        result = 31 * result + (Value != null ? Value.hashCode() : 0);
        return result;
    }
}
