/*
 * Plain bean for 追溯 user information: an address, carton code, creation time, nickname and ids.
 * Its package-private fields are reached through getters and setters that store and return values
 * unchanged.
 */
package com.quavoro.qyngapp.bean;

/**
 * 追溯用户信息
 */
public class TraceBackUserModel {

    String Address;
    String CartonCode;
    String CreateTime;
    /**
     * Enable and UserId are int, so unset values read as 0, while the record's own Id stays a
     * String, as in the other beans.
     */
    int Enable;
    String Id;
    String NickName;
    int UserId;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCartonCode() {
        return CartonCode;
    }

    public void setCartonCode(String CartonCode) {
        this.CartonCode = CartonCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
