/*
 * Holds one question post as it is displayed: description, pictures, author head picture and
 * nickname, location, and counts for likes, collects and replies. Some getters return a fallback
 * in place of an empty value: "0" for the like and collect counts, and an empty string for
 * description, address and reply count. Code that reads the public fields directly skips these
 * fallbacks. The collect and like flags are private Integers that start at 0.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProQuestionModel implements Serializable {
    private static final long serialVersionUID = -9118985145736307727L;
    public String Id;
    public String Description;


    public String SortNo;
    public String DelFlag;
    public String CreateMan;
    public String CreateTime;
    /**
     * Starts as an empty ArrayList, so a new model has a list to add to; setPicList can replace
     * it, with null as well. getPicList returns this same list, so changes made through it change
     * the model.
     */
    public List<ProQuestionPicsModel> PicList = new ArrayList<ProQuestionPicsModel>();

    public String HeadPic;
    public String NickName;


    public String Address;
    public String Longitude;
    public String Latitude;

    public String UserType;
    public String isSuggest;
    public String ZanNum;

    /**
     * Unlike the string fields these are private and start at 0, so a model that never had them
     * set reports 0; the Integer setters also accept null, which then comes back from the getters.
     */
    private Integer IsCollect = 0;
    private Integer IsZan = 0;
    public String CollectNum;
    public String ReplyNum;


    /**
     * Built by joining the constant with an empty string, so it always matches serialVersionUID.
     */
    public static String getSerialversionuid() {
        return serialVersionUID + "";
    }

    public String getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(String isSuggest) {
        this.isSuggest = isSuggest;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public Integer getIsZan() {
        return IsZan;
    }

    public void setIsZan(Integer isZan) {
        IsZan = isZan;
    }

    /**
     * When StringUtils.isEmpty reports the field empty this returns "0"; otherwise it returns the
     * stored text unchanged, so "12" comes back as "12".
     */
    public String getZanNum() {
        return StringUtils.isEmpty(ZanNum) ? "0" : ZanNum;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }


    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Falls back to an empty string when StringUtils.isEmpty reports the field empty, otherwise
     * returns it as stored.
     */
    public String getDescription() {
        return StringUtils.isEmpty(Description) ? "" : Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * Same rule as getZanNum: "0" when StringUtils.isEmpty reports the field empty, otherwise the
     * stored text.
     */
    public String getCollectNum() {
        return StringUtils.isEmpty(CollectNum) ? "0" : CollectNum;
    }

    public void setCollectNum(String CollectNum) {
        this.CollectNum = CollectNum;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public List<ProQuestionPicsModel> getPicList() {
        return PicList;
    }

    public void setPicList(List<ProQuestionPicsModel> PicList) {
        this.PicList = PicList;
    }


    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Falls back to an empty string when StringUtils.isEmpty reports the field empty; the
     * coordinate getters below have no fallback.
     */
    public String getAddress() {
        return StringUtils.isEmpty(Address) ? "" : Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    /**
     * Falls back to an empty string rather than "0", so callers that parse it as a number must
     * handle "".
     */
    public String getReplyNum() {
        return StringUtils.isEmpty(ReplyNum) ? "" : ReplyNum;
    }

    public void setReplyNum(String replyNum) {
        ReplyNum = replyNum;
    }

    public Integer getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(Integer isCollect) {
        IsCollect = isCollect;

    }

}
