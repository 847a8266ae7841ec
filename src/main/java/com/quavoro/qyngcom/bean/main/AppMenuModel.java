/*
 * Describes one entry of an app menu as a tree, because each entry can hold a list of child
 * entries of the same type. Two helpers turn raw fields into yes/no answers: isWeb tests the type
 * string and isNeedAuth tests the auth flag. Everything else is plain get/set. Serializable covers
 * the whole tree, so any list stored in it must itself be serializable.
 */
package com.quavoro.qyngcom.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: APP菜单
 *
 */

public class AppMenuModel implements Serializable {

    private String AndroidKey;
    /**
     * Child entries. Null when none were set, so callers must check before iterating.
     */
    private List<AppMenuModel> AppMenuModelList;
    private String Id;
    private String Name;
    /**
     * Raw flag. Only the value 1 means auth is required (see isNeedAuth).
     */
    private int NeedAuth;
    private String PicId;
    private int SortNo;
    private String Type;
    private String UserType;

    /**
     * Calling equals on the literal keeps this safe when Type is null, which yields false. The
     * match is case-sensitive, so "Web" is false.
     */
    public boolean isWeb(){return "web".equals(Type);}

    public String getAndroidKey() {
        return AndroidKey;
    }

    public List<AppMenuModel> getAppMenuModelList() {
        return AppMenuModelList;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getNeedAuth() {
        return NeedAuth;
    }

    public String getPicId() {
        return PicId;
    }

    public int getSortNo() {
        return SortNo;
    }

    public String getType() {
        return Type;
    }

    public String getUserType() {
        return UserType;
    }

    public boolean isNeedAuth() {
        // Only exactly 1 returns true. The default 0, and any other value such as 2, returns
        // false.
        return NeedAuth == 1;
    }

    public void setAndroidKey(String androidKey) {
        AndroidKey = androidKey;
    }

    public void setAppMenuModelList(List<AppMenuModel> appMenuModelList) {
        AppMenuModelList = appMenuModelList;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNeedAuth(int needAuth) {
        NeedAuth = needAuth;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * Stored separately from Type. isWeb never reads this field.
     */
    private String web;

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
