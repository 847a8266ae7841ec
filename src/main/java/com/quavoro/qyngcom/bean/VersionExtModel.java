/*
 * Holds a version record with a name, a version string, creation info, a delete flag and two
 * configuration lists, one of weed strategies and one of experiment configs. xUtils maps it to
 * table VersionExtModel, keyed by an Integer Id. Unlike the user beans it is not Serializable, and
 * its accessors only read or assign fields.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.bean.experiment.ExperimentConfigModel;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "VersionExtModel")
public class VersionExtModel {
    private String CreateMan;
    private String CreateTime;
    /**
     * An Integer rather than a String or int, so null stays distinct from 0.
     */
    private Integer DelFlag;
    /**
     * The key is never generated by the database, so Id must be set before the object is saved; as
     * an Integer it may also be null.
     */
    @Id
    @NoAutoIncrement
    private Integer Id;
    private String Name;
    private String Version;
    /**
     * Package-private while the other fields are private, so classes in this package can reach it
     * without the accessors.
     */
    List<WeedStrategyModel> WeedList;
    private List<ExperimentConfigModel> ExperimentConfigList;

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

    public Integer getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public List<WeedStrategyModel> getWeedList() {
        return WeedList;
    }

    public void setWeedList(List<WeedStrategyModel> weedList) {
        WeedList = weedList;
    }

    public List<ExperimentConfigModel> getExperimentConfigList() {
        return ExperimentConfigList;
    }

    public void setExperimentConfigList(List<ExperimentConfigModel> experimentConfigList) {
        ExperimentConfigList = experimentConfigList;
    }
}
