/*
 * Carries one 问题反馈 entry together with its pictures as a serializable bean. The fields are public,
 * so code that reads them directly gets the stored value, while most getters replace a value that
 * StringUtils.isEmpty reports as empty: text getters return "" and the three counter getters
 * return "0". CreateMan, CreateTime, DelFlag, Id, SortNo and PicList are returned as stored, so
 * those can still come back null.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 问题反馈列表
 */
public class ResistanceModel implements Serializable{
    /**
     * Serialization version; deserializing data written under a different value fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4375617847360824970L;

    public String Address;
    public String Area;
    /**
     * The counter fields CollectNum, ReplyNum and ZanNum are text, and their getters return "0"
     * instead of an empty value, so an entry sent without a count shows as 0.
     */
    public String CollectNum;
    public String CreateMan;
    public String CreateTime;
    public String CurrentStatus;
    public String DelFlag;
    public String FarmerAddress;
    public String FarmerName;
    public String FarmerTel;
    public String GatherArea;
    public String GatherCrops;
    public String GatherNum;
    public String HarmAddress;
    public String HarmCrops;
    public String Id;
    /**
     * Coordinates are kept as text, and their getters return "" when empty; Double.parseDouble("")
     * throws NumberFormatException, so the result for an entry without a position cannot be parsed
     * directly.
     */
    public String Latitude;
    public String Longitude;
    public String NickName;
    /**
     * Picture records of this entry; getPicList returns the list as stored, with no empty-list
     * default, so it may be null.
     */
    public List<ResistancePicsModel> PicList;
    public String ReplyNum;
    public String SortNo;
    public String Status;
    public String Type;
    public String UserType;
    public String WeedCommonName;
    public String WeedName;
    public String ZanNum;

    /**
     * Static, and returns a literal copy of serialVersionUID's digits as text instead of reading
     * the field, so changing the constant does not change this result.
     */
    public static String getSerialversionuid() {
        return "4375617847360824970";
    }

    public String getAddress() {
        // Returns "" whenever StringUtils.isEmpty reports Address empty, otherwise Address itself;
        // the other text getters below follow the same pattern.
        return StringUtils.isEmpty(Address)?"":Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getArea() {
        return StringUtils.isEmpty(Area)?"":Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getCollectNum() {
        // Counters default to "0" rather than "": with CollectNum reported empty this yields "0",
        // so Integer.parseInt on the result does not meet an empty string.
        return StringUtils.isEmpty(CollectNum)?"0":CollectNum;
    }

    public void setCollectNum(String CollectNum) {
        this.CollectNum = CollectNum;
    }

    public String getCreateMan() {
        // No default here: CreateMan, like CreateTime, DelFlag, Id and SortNo, is returned exactly
        // as stored and may be null.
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

    public String getCurrentStatus() {
        return StringUtils.isEmpty(CurrentStatus)?"":CurrentStatus;
    }

    public void setCurrentStatus(String CurrentStatus) {
        this.CurrentStatus = CurrentStatus;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getFarmerAddress() {
        return StringUtils.isEmpty(FarmerAddress)?"":FarmerAddress;
    }

    public void setFarmerAddress(String FarmerAddress) {
        this.FarmerAddress = FarmerAddress;
    }

    public String getFarmerName() {
        return StringUtils.isEmpty(FarmerName)?"":FarmerName;
    }

    public void setFarmerName(String FarmerName) {
        this.FarmerName = FarmerName;
    }

    public String getFarmerTel() {
        return StringUtils.isEmpty(FarmerTel)?"":FarmerTel;
    }

    public void setFarmerTel(String FarmerTel) {
        this.FarmerTel = FarmerTel;
    }

    public String getGatherArea() {
        return StringUtils.isEmpty(GatherArea)?"":GatherArea;
    }

    public void setGatherArea(String GatherArea) {
        this.GatherArea = GatherArea;
    }

    public String getGatherCrops() {
        return StringUtils.isEmpty(GatherCrops)?"":GatherCrops;
    }

    public void setGatherCrops(String GatherCrops) {
        this.GatherCrops = GatherCrops;
    }

    public String getGatherNum() {
        return StringUtils.isEmpty(GatherNum)?"":GatherNum;
    }

    public void setGatherNum(String GatherNum) {
        this.GatherNum = GatherNum;
    }

    public String getHarmAddress() {
        return StringUtils.isEmpty(HarmAddress)?"":HarmAddress;
    }

    public void setHarmAddress(String HarmAddress) {
        this.HarmAddress = HarmAddress;
    }

    public String getHarmCrops() {
        return StringUtils.isEmpty(HarmCrops)?"":HarmCrops;
    }

    public void setHarmCrops(String HarmCrops) {
        this.HarmCrops = HarmCrops;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getLatitude() {
        return StringUtils.isEmpty(Latitude)?"":Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return StringUtils.isEmpty(Longitude)?"":Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getNickName() {
        return StringUtils.isEmpty(NickName)?"":NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public List<ResistancePicsModel> getPicList() {
        return PicList;
    }

    public void setPicList(List<ResistancePicsModel> PicList) {
        this.PicList = PicList;
    }

    public String getReplyNum() {
        // Same "0" default as getCollectNum.
        return StringUtils.isEmpty(ReplyNum)?"0":ReplyNum;
    }

    public void setReplyNum(String ReplyNum) {
        this.ReplyNum = ReplyNum;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String SortNo) {
        this.SortNo = SortNo;
    }

    public String getStatus() {
        return StringUtils.isEmpty(Status)?"":Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getType() {
        return StringUtils.isEmpty(Type)?"":Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getUserType() {
        return StringUtils.isEmpty(UserType)?"":UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getWeedCommonName() {
        return StringUtils.isEmpty(WeedCommonName)?"":WeedCommonName;
    }

    public void setWeedCommonName(String WeedCommonName) {
        this.WeedCommonName = WeedCommonName;
    }

    public String getWeedName() {
        return StringUtils.isEmpty(WeedName)?"":WeedName;
    }

    public void setWeedName(String WeedName) {
        this.WeedName = WeedName;
    }

    public String getZanNum() {
        // ZanNum is the third counter getter with the "0" default.
        return StringUtils.isEmpty(ZanNum)?"0":ZanNum;
    }

    public void setZanNum(String ZanNum) {
        this.ZanNum = ZanNum;
    }

}
