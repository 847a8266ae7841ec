/*
 * Represents one weed-circle post. It holds location names, text, the poster's nickname and
 * avatar, ad and like flags as ints, and three nested lists of pictures, comments and likes.
 * Fields other than IsZan are package-private, so classes in this package can read or write them
 * without the accessors. IsZan can only be reached through getIsZan and setIsZan. None of the
 * lists is created here; each stays null until its setter runs or package code assigns it. Neither
 * this class nor the picture, comment and like beans it nests implement Serializable.
 */
package com.quavoro.qyngapp.bean;

import java.util.List;

/**
 * 杂草圈model
 */

public class WeedCircleModel {
    String Id;
    String ProvinceName;
    String CityName;
    String DistrictName;
    String MtContent;
    int CreateMan;
    String CreateTime;
    int DelFlag;
    /**
     * IsAdv and IsZan are ints that default to 0. A post whose flags were never set looks the same
     * as one explicitly set to 0.
     */
    int IsAdv;
    private int IsZan;
    String NickName;
    String HeadPic;
    /**
     * The getters return these lists themselves, not copies, so edits through the result change
     * the post. The setters likewise keep the caller's reference.
     */
    List<WeedCirclePicModel> PicList;
    List<WeedCircleCommentModel> CommentList;
    List<WeedCircleZanModel> ZanList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getMtContent() {
        return MtContent;
    }

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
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

    public int getIsAdv() {
        return IsAdv;
    }

    public void setIsAdv(int isAdv) {
        IsAdv = isAdv;
    }

    public int getIsZan() {
        return IsZan;
    }

    public void setIsZan(int isZan) {
        IsZan = isZan;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public List<WeedCirclePicModel> getPicList() {
        return PicList;
    }

    public void setPicList(List<WeedCirclePicModel> picList) {
        PicList = picList;
    }

    public List<WeedCircleCommentModel> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<WeedCircleCommentModel> commentList) {
        CommentList = commentList;
    }

    public List<WeedCircleZanModel> getZanList() {
        return ZanList;
    }

    public void setZanList(List<WeedCircleZanModel> zanList) {
        ZanList = zanList;
    }
}
