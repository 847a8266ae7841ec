/*
 * Maps one trial configuration key to its own table through the xUtils DbUtils annotations,
 * carrying its key type, key code, display name, creator, version and a list of detail options,
 * with accessors that only pass values through. Id is the primary key and is marked not to auto
 * increment, so the database does not generate it and each row must have its Id set before it is
 * saved.
 */
package com.quavoro.qyngcom.bean.experiment;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 *
 * 试验配置表
 */
@Table(name = "ExperimentConfigModel")
public class ExperimentConfigModel {

        /**
         * KeyType : 10000
         * ConfigKey : byaz
         * KeyName : 不利气象
         * CreateMan : 80
         * DelFlag : 0
         * VersionId : 6
         */
    @NoAutoIncrement
    @Id
    private String Id;
    /**
     * Boxed, so a key type that was never set stays null and unboxing it then throws
     * NullPointerException.
     */
    private Integer KeyType;
    private String ConfigKey;
    private String KeyName;
    /**
     * A String here but an Integer in the experience models, so the same creator value needs a
     * conversion between them.
     */
    private String CreateMan;
    private String CreateTime;
    private Integer DelFlag;
    /**
     * Held by reference and may be null. Unlike ExperimentDetailsModel, this class is not
     * Serializable, so it cannot go through Java serialization as it stands.
     */
    private List<ExperimentDetailsModel> ExperimentDetailList;
    private Integer VersionId;

    public String getConfigKey() {
        return ConfigKey;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public List<ExperimentDetailsModel> getExperimentDetailList() {
        return ExperimentDetailList;
    }

    public String getId() {
        return Id;
    }

    public String getKeyName() {
        return KeyName;
    }

    public Integer getKeyType() {
        return KeyType;
    }

    public Integer getVersionId() {
        return VersionId;
    }

    public void setConfigKey(String configKey) {
        ConfigKey = configKey;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setExperimentDetailList(List<ExperimentDetailsModel> experimentDetailList) {
        ExperimentDetailList = experimentDetailList;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public void setKeyType(Integer keyType) {
        KeyType = keyType;
    }

    public void setVersionId(Integer versionId) {
        VersionId = versionId;
    }
}
