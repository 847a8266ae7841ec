/*
 * Holds one comment under a circle post, linked to its post through WeedCircleId and to its author
 * through CreateMan, with plain getters and setters that return fields exactly as stored. A reply
 * is told apart from a top-level comment only by the values in ReplyUserId and ReplyNickName, and
 * the class itself does not make those two agree.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class WeedCircleCommentModel implements Serializable {

    /**
     * CreateMan is an int id here, while CreateTime stays an unparsed string.
     */
    int CreateMan;// 创建人
    String CreateTime;// 创建时间
    int DelFlag;// 0：未删除 1：已删除
    String Id;// id
    String MtContent;// 评论内容
    String NickName;//发表评论用户昵称
    String ReplyNickName;// 回复用户昵称(为空时不显示，一级评论)
    int ReplyUserId;// 回复用户id（-1时，一级评论）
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

    /**
     * Unlike the post's getMtContent, this getter makes no empty check, so it returns null when no
     * content was set.
     */
    public String getMtContent() {
        return MtContent;
    }

    public String getNickName() {
        return NickName;
    }

    public String getReplyNickName() {
        return ReplyNickName;
    }

    public int getReplyUserId() {
        return ReplyUserId;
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

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setReplyNickName(String replyNickName) {
        ReplyNickName = replyNickName;
    }

    public void setReplyUserId(int replyUserId) {
        ReplyUserId = replyUserId;
    }

    public void setWeedCircleId(int weedCircleId) {
        WeedCircleId = weedCircleId;
    }
}
