/*
 * Holds one posted question: poster details, description, location, counts, collect and like
 * state, and its pictures as ProQuestionPicsModel items. Text getters swap empty values for
 * defaults: "" for description, reply count, address and nick name, and "0" for collect and like
 * counts. Other getters pass values through. IsCollect, IsZan and PicList start non-null, so a new
 * instance can be shown before every field is set.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProQuestionModel implements Serializable {


    private static final long serialVersionUID = -9118985145736307727L;
    /**
     * Public text fields, so direct reads skip the defaults the getters below apply.
     */
    public String Address;
    public String CollectNum;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Description;
    public String HeadPic;
    public String Id;
    /**
     * Latitude and Longitude are Strings; no parsing or range check happens here.
     */
    public String Latitude;
    public String Longitude;
    public String NickName;
    public String ReplyNum;
    public String SortNo;
    public String UserType;
    public String ZanNum;

    /**
     * Unlike the other fields, this name starts lower-case; it has a plain getter and no default.
     */
    public String isSuggest;// 是否采纳该建议
    /**
     * Boxed Integer starting at 0, so it is non-null until setIsCollect(null) is called; unboxing
     * it after that would throw a NullPointerException.
     */
    private Integer IsCollect = 0;
    private Integer IsZan = 0;

    /**
     * Starts as an empty ArrayList, so a question with no pictures yields an empty list;
     * setPicList can replace it, even with null.
     */
    public List<ProQuestionPicsModel> PicList = new ArrayList<>();

    /**
     * Returns "" for an empty description so text views never receive null from this getter.
     */
    public String getDescription() {
        return MTextUtils.isEmpty(Description) ? "" : Description;
    }

    public String getReplyNum() {
        // The default here is "", not "0", so an unset reply count shows blank while unset collect
        // and like counts show "0".
        return MTextUtils.isEmpty(ReplyNum) ? "" : ReplyNum;
    }

    /**
     * An empty count reads as "0"; a stored value such as "12" is returned unchanged.
     */
    public String getCollectNum() {
        return MTextUtils.isEmpty(CollectNum) ? "0" : CollectNum;
    }

    public String getZanNum() {
        return MTextUtils.isEmpty(ZanNum) ? "0" : ZanNum;
    }

    public String getAddress() {
        return MTextUtils.isEmpty(Address) ? "" : Address;
    }

    public String getNickName() {
        return MTextUtils.isEmpty(NickName) ? "" : NickName;
    }

    /**
     * Returns the serialVersionUID digits as a separate string literal, which must change together
     * with the constant.
     */
    public static String getSerialversionuid() {
        return "-9118985145736307727";
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public String getId() {
        return Id;
    }

    public Integer getIsCollect() {
        return IsCollect;
    }

    public String getIsSuggest() {
        return isSuggest;
    }

    public Integer getIsZan() {
        return IsZan;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Returns the live list itself, so adding to it changes this model.
     */
    public List<ProQuestionPicsModel> getPicList() {
        return PicList;
    }

    public String getSortNo() {
        return SortNo;
    }

    public String getUserType() {
        return UserType;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCollectNum(String collectNum) {
        CollectNum = collectNum;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsCollect(Integer isCollect) {
        IsCollect = isCollect;
    }

    public void setIsSuggest(String isSuggest) {
        this.isSuggest = isSuggest;
    }

    public void setIsZan(Integer isZan) {
        IsZan = isZan;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPicList(List<ProQuestionPicsModel> picList) {
        PicList = picList;
    }

    public void setReplyNum(String replyNum) {
        ReplyNum = replyNum;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }

}
