/*
 * Serializable message record with sender and receiver ids, nicknames and head pictures, content,
 * title, image, type fields and a read flag. Most String getters return "" in place of null or
 * empty values by checking StringUtils.isEmpty. getJpushId, getMtContent, getTitle and getToUserId
 * return the raw field. The fields are public, so code that reads them directly skips the
 * substitution.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;

import java.io.Serializable;

public class CommonMsgModel implements Serializable {

    /**
     * Keep fixed so that stored or passed instances keep deserializing; changing it makes reading
     * older serialized copies fail.
     */
    private static final long serialVersionUID = 4743838528609377394L;

    public String Content;
    public String CreateTime;
    public String DataId;
    public String DataType;
    public String FromHeadPic;
    public String FromNickName;
    public String FromUserId;
    public String ImgUrl;
    public String Intro;
    public String IosCreateTime;
    /**
     * Unlike the other fields this is an int, so it reads 0 when never set and has no empty-string
     * handling.
     */
    public int IsRead;
    public String JpushId;
    public String MsgType;
    public String MtContent;

    public String Title;
    public String ToHeadPic;
    public String ToNickName;
    public String ToUserId;

    /**
     * Returns the long value itself, not a String as some other beans here do.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * A null or empty Content yields "". Each getter below that checks StringUtils.isEmpty follows
     * the same pattern.
     */
    public String getContent() {
        return StringUtils.isEmpty(Content)? "" : Content;
    }

    public String getCreateTime() {
        return StringUtils.isEmpty(CreateTime)? "" : CreateTime;
    }

    public String getDataId() {
        return StringUtils.isEmpty(DataId)? "" : DataId;
    }

    public String getDataType() {
        return StringUtils.isEmpty(DataType)? "" : DataType;
    }

    public String getFromHeadPic() {
        return StringUtils.isEmpty(FromHeadPic)? "" : FromHeadPic;
    }

    public String getFromNickName() {
        return StringUtils.isEmpty(FromNickName)? "" : FromNickName;
    }

    public String getFromUserId() {
        return StringUtils.isEmpty(FromUserId)? "" : FromUserId;
    }

    public String getImgUrl() {
        return StringUtils.isEmpty(ImgUrl)? "" : ImgUrl;
    }

    public String getIntro() {
        return StringUtils.isEmpty(Intro)? "" : Intro;
    }

    public String getIosCreateTime() {
        return StringUtils.isEmpty(IosCreateTime)? "" : IosCreateTime;
    }

    public int getIsRead() {
        return IsRead;
    }

    /**
     * Returns the field as stored, so the result can be null.
     */
    public String getJpushId() {
        return JpushId;
    }

    public String getMsgType() {
        return StringUtils.isEmpty(MsgType)? "" : MsgType;
    }

    public String getMtContent() {
        return MtContent;
    }

    /**
     * Title is returned unchanged and may be null, unlike Content.
     */
    public String getTitle() {
        return Title;
    }

    public String getToHeadPic() {
        return StringUtils.isEmpty(ToHeadPic)? "" : ToHeadPic;
    }

    public String getToNickName() {
        return StringUtils.isEmpty(ToNickName)? "" : ToNickName;
    }

    /**
     * Returns ToUserId unchanged, whereas getFromUserId substitutes "" for an empty value.
     */
    public String getToUserId() {
        return ToUserId;
    }

    /**
     * The setters store the argument unchanged, null included; only the getters substitute "".
     */
    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setDataId(String DataId) {
        this.DataId = DataId;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
    }

    public void setFromHeadPic(String FromHeadPic) {
        this.FromHeadPic = FromHeadPic;
    }

    public void setFromNickName(String FromNickName) {
        this.FromNickName = FromNickName;
    }

    public void setFromUserId(String FromUserId) {
        this.FromUserId = FromUserId;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public void setIosCreateTime(String IosCreateTime) {
        this.IosCreateTime = IosCreateTime;
    }

    public void setIsRead(int IsRead) {
        this.IsRead = IsRead;
    }

    public void setJpushId(String JpushId) {
        this.JpushId = JpushId;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public void setMtContent(String MtContent) {
        this.MtContent = MtContent;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setToHeadPic(String ToHeadPic) {
        this.ToHeadPic = ToHeadPic;
    }

    public void setToNickName(String ToNickName) {
        this.ToNickName = ToNickName;
    }

    public void setToUserId(String ToUserId) {
        this.ToUserId = ToUserId;
    }
}
