/*
 * Records one like on a circle post: who gave it (CreateMan, NickName), when, and on which post
 * (WeedCircleId), with getters and setters that return fields as stored.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class WeedCircleZanModel implements Serializable {

    int CreateMan;// 创建人
    String CreateTime;// 创建时间
    int DelFlag;// 0：未删除 1：已删除
    String Id;// id
    String NickName;//昵称
    int WeedCircleId;// 杂谈id

    public int getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public String getId() {
        return Id;
    }

    public String getNickName() {
        // This getter makes no empty check, unlike WeedCircleModel.getNickName, so a missing
        // nickname comes back as null.
        return NickName;
    }

    public int getWeedCircleId() {
        return WeedCircleId;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setWeedCircleId(int weedCircleId) {
        WeedCircleId = weedCircleId;
    }
}
