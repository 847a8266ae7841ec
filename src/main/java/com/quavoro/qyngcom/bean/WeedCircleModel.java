/*
 * Holds one circle post with its comments, pictures and likes as three lists of the sibling
 * models, plus author, place and the current user's like state. Only getNickName and getMtContent
 * guard against empty text by returning "". The list getters hand back the stored list itself, so
 * adding to it or removing from it changes this post, and they return null when no list was set.
 * commentData is not derived from CreateTime here; it holds whatever setCommentData last stored.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;
import java.util.List;

// 杂谈
public class WeedCircleModel implements Serializable {

    String CityName;// 市
    List<WeedCircleCommentModel> CommentList;// (评论列表数据)
    int CreateMan;// 创建人
    String CreateTime;// 创建时间
    int DelFlag;// 0：未删除 1：已删除
    String DistrictName;// 县

    String HeadPic;// 头像
    String Id;// id
    int IsAdv;// 是否是广告
    /**
     * IsZan is private while the other instance fields are package-private, so same-package code
     * can read the others directly but must use getIsZan and setIsZan for this one.
     */
    private int IsZan;//当前用户点赞状态

    String MtContent;// 文本内容
    String NickName;// 昵称
    List<WeedCirclePicModel> PicList;// (杂谈图片列表数据)
    String ProvinceName;// 省
    List<WeedCircleZanModel> ZanList;// (点赞列表数据)

    String commentData;// 界面显示的评论时间

    public String getNickName() {
        // Returns "" in place of a value that MTextUtils.isEmpty reports empty, and the stored
        // nickname otherwise.
        return MTextUtils.isEmpty(NickName) ? "" : NickName;
    }

    public String getMtContent() {
        return MTextUtils.isEmpty(MtContent) ? "" : MtContent;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCommentData() {
        return commentData;
    }

    public List<WeedCircleCommentModel> getCommentList() {
        return CommentList;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public String getId() {
        return Id;
    }

    public int getIsAdv() {
        return IsAdv;
    }

    public int getIsZan() {
        return IsZan;
    }

    public List<WeedCirclePicModel> getPicList() {
        return PicList;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public List<WeedCircleZanModel> getZanList() {
        return ZanList;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    /**
     * Stores the given list reference as it is, so a later change to the caller's list shows up in
     * this post.
     */
    public void setCommentList(List<WeedCircleCommentModel> commentList) {
        CommentList = commentList;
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

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsAdv(int isAdv) {
        IsAdv = isAdv;
    }

    public void setIsZan(int isZan) {
        IsZan = isZan;
    }

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPicList(List<WeedCirclePicModel> picList) {
        PicList = picList;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setZanList(List<WeedCircleZanModel> zanList) {
        ZanList = zanList;
    }
}
