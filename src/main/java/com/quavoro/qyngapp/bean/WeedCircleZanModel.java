/*
 * Records one like on a weed-circle post: the liker's nickname, the post id as an int, and
 * creator, time and deletion fields. The fields are package-private, and the accessors copy values
 * straight in and out. Int fields read 0 until set, so a post id of 0 may just mean it was never
 * assigned.
 */
package com.quavoro.qyngapp.bean;

public class WeedCircleZanModel {
    String Id;
    int WeedCircleId;
    String NickName;
    int CreateMan;
    String CreateTime;
    int DelFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getWeedCircleId() {
        return WeedCircleId;
    }

    public void setWeedCircleId(int weedCircleId) {
        WeedCircleId = weedCircleId;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
