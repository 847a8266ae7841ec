/*
 * Carries one message entry from the server, identified by a MsgType code, with sender and
 * receiver ids, names and avatars, an optional image and an optional link. Most text getters
 * return "" in place of an empty field so views can bind them directly. Title, LinkUrl, ToUserId,
 * JpushId, MtContent, ApproveName and pokeType are returned raw. isLinkUrlEnabl reports whether a
 * link exists, and openLink opens it in CircleProcessActivity.
 */
package com.quavoro.qyngcom.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.http.HttpManagerS;

import java.io.Serializable;

/**
 * 消息模型
 *
 */
public class CommonMsgModel implements Serializable {

    private static final long serialVersionUID = 4743838528609377394L;
    public String DataId; //消息id
    public String MsgType; //服务器数CH1 管理员消息 CH2 点赞消息 CH3 资讯评论消息CH4 抽奖消息CH5 助力消息CH6 签到消息CH7 活动消息CH8 帖子评论消息CH9 专家评论消息CH10 专家回复消息CH11 帖子回复消息
    public String CreateTime;
    public String IosCreateTime;
    public String DataType; //业务分类NC 农服UC 技术银行 KC 农知库Activity 活动  Experience 体验<br/>NoticeNews 消息

    public int IsRead; //1.已读，0.未读，默认未读 (int)
    public String Title;
    public String Content;
    public String FromUserId;
    public String FromHeadPic;

    private String ApproveName;//被审批人

    /**
     * 是否点击了，如果没有点击，则显示值，否则为NULL
     * 1   被点击
     * 0   未被点击
     * 默认为未被点击
     * 仅点赞消息用到
     */
    private int isPoke;
    public String ToUserId;
    public String ToHeadPic;

    private String pokeType; //类型

    public String JpushId; //jpush推送去重id
    public String ImgUrl; //图片

    public String FromNickName;
    public String ToNickName;
    public String Intro; //简介

    private String LinkUrl;
    public String MtContent;//用于消息反馈标识问题

    /**
     * Each normalizing getter in this group maps a value that MTextUtils.isEmpty rejects to "", so
     * the result is always either "" or the stored text.
     */
    public String getMsgType() {
        if (MTextUtils.isEmpty(MsgType)) {
            return "";
        }
        return MsgType;
    }

    public String getFromUserId() {
        if (MTextUtils.isEmpty(FromUserId)) {
            return "";
        }
        return FromUserId;
    }

    public String getFromNickName() {
        if (MTextUtils.isEmpty(FromNickName)) {
            return "";
        }
        return FromNickName;
    }

    public String getToNickName() {
        if (MTextUtils.isEmpty(ToNickName)) {
            return "";
        }
        return ToNickName;
    }

    public String getFromHeadPic() {
        if (MTextUtils.isEmpty(FromHeadPic)) {
            return "";
        }
        return FromHeadPic;
    }

    public String getToHeadPic() {
        if (MTextUtils.isEmpty(ToHeadPic)) {
            return "";
        }
        return ToHeadPic;
    }

    public String getContent() {
        if (MTextUtils.isEmpty(Content)) {
            return "";
        }
        return Content;
    }

    public String getImgUrl() {
        if (MTextUtils.isEmpty(ImgUrl)) {
            return "";
        }
        return ImgUrl;
    }

    public String getIntro() {
        if (MTextUtils.isEmpty(Intro)) {
            return "";
        }
        return Intro;
    }

    public String getDataId() {
        if (MTextUtils.isEmpty(DataId)) {
            return "";
        }
        return DataId;
    }

    public String getDataType() {
        if (MTextUtils.isEmpty(DataType)) {
            return "";
        }
        return DataType;
    }

    public String getCreateTime() {
        if (MTextUtils.isEmpty(CreateTime)) {
            return "";
        }
        return CreateTime;
    }

    public String getIosCreateTime() {
        if (MTextUtils.isEmpty(IosCreateTime)) {
            return "";
        }
        return IosCreateTime;
    }

    /**
     * True only when LinkUrl is neither null nor zero-length, as judged by TextUtils.isEmpty.
     */
    public boolean isLinkUrlEnabl() {
        return !TextUtils.isEmpty(LinkUrl);
    }

    /**
     * openLink does not test LinkUrl itself, so isLinkUrlEnabl is the only check against an empty
     * link shown here.
     */
    public void openLink(Context context) {
        Intent intent = new Intent(context, CircleProcessActivity.class);
        // HttpManagerS.getUrl builds the final address from LinkUrl, with null passed as its
        // second argument.
        String url = HttpManagerS.getUrl(LinkUrl, null);
        // The extras go under the literal keys "title_key" and "url"; Title is passed raw and may
        // be null.
        intent.putExtra("title_key", Title);
        intent.putExtra("url", url);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity rather than
        // an application context.
        context.startActivity(intent);
    }

    /**
     * Renders the serialVersionUID constant as a decimal string.
     */
    public static String getSerialversionuid() {
        return Long.toString(serialVersionUID);
    }

    public String getApproveName() {
        return ApproveName;
    }

    public int getIsPoke() {
        return isPoke;
    }

    public int getIsRead() {
        return IsRead;
    }

    public String getJpushId() {
        return JpushId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getMtContent() {
        return MtContent;
    }

    public String getPokeType() {
        return pokeType;
    }

    public String getTitle() {
        return Title;
    }

    public String getToUserId() {
        return ToUserId;
    }

    /**
     * Only the value 1 counts as read; 0 and any other number count as unread.
     */
    public boolean isRead() {
        return IsRead == 1;
    }

    public void setApproveName(String approveName) {
        this.ApproveName = approveName;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDataId(String dataId) {
        DataId = dataId;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setFromHeadPic(String fromHeadPic) {
        FromHeadPic = fromHeadPic;
    }

    public void setFromNickName(String fromNickName) {
        FromNickName = fromNickName;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public void setIosCreateTime(String iosCreateTime) {
        IosCreateTime = iosCreateTime;
    }

    public void setIsPoke(int isPoke) {
        this.isPoke = isPoke;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public void setJpushId(String jpushId) {
        JpushId = jpushId;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
    }

    public void setPokeType(String pokeType) {
        this.pokeType = pokeType;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setToHeadPic(String toHeadPic) {
        ToHeadPic = toHeadPic;
    }

    public void setToNickName(String toNickName) {
        ToNickName = toNickName;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }
}
