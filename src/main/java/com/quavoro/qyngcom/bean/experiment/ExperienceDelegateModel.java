/*
 * Carries one delegate record plus a list of users, with getters and setters that store and return
 * references as given.
 */
package com.quavoro.qyngcom.bean.experiment;

import com.quavoro.qyngcom.bean.UserModel;

import java.util.ArrayList;

/**
 * Not Serializable, so it cannot go through Java serialization as the Serializable sibling models
 * can.
 */
public class ExperienceDelegateModel {

    private Integer CreateMan;
    private String CreateTime;
    private Integer DelFlag;
    private Integer ExperienceId;
    private String Id;
    private Integer UserId;
    /**
     * Declared as ArrayList rather than List, so setUsersList accepts only an ArrayList or a
     * subclass of it.
     */
    private ArrayList<UserModel> UsersList;

    public Integer getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public Integer getExperienceId() {
        return ExperienceId;
    }

    public String getId() {
        return Id;
    }

    public Integer getUserId() {
        return UserId;
    }

    /**
     * Returns the stored list itself, or null if never set, so a caller that adds or removes users
     * changes this object's list too.
     */
    public ArrayList<UserModel> getUsersList() {
        return UsersList;
    }

    public void setCreateMan(Integer createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    public void setExperienceId(Integer experienceId) {
        ExperienceId = experienceId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public void setUsersList(ArrayList<UserModel> usersList) {
        UsersList = usersList;
    }
}
