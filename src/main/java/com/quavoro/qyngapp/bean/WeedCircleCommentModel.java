/*
 * Holds one comment on a weed-circle post, with its reply target and the nicknames of the replier
 * and the person replied to. The fields are package-private, so only classes in this bean package
 * can touch them directly; other code uses the accessors. The class does not implement
 * Serializable, so Java serialization rejects it as it stands.
 */
package com.quavoro.qyngapp.bean;

public class WeedCircleCommentModel {
    String Id;
    /**
     * WeedCircleId is an int while WeedCircleModel.Id is a String, so matching a comment to its
     * post means converting one side. An unset WeedCircleId reads 0.
     */
    int WeedCircleId;
    String MtContent;
    /**
     * ReplyUserId reads 0 when never set. The int type can't tell that apart from an explicit 0.
     */
    int ReplyUserId;
    int CreateMan;
    String CreateTime;
    int DelFlag;
    String NickName; //回复人名字
    String ReplyNickName; //被回复人名字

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

    public String getMtContent() {
        return MtContent;
    }

    public void setMtContent(String mtContent) {
        MtContent = mtContent;
    }

    public int getReplyUserId() {
        return ReplyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        ReplyUserId = replyUserId;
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

    public String getReplyNickName() {
        return ReplyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        ReplyNickName = replyNickName;
    }
}
