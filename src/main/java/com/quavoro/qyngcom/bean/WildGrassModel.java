/*
 * Pairs a weed picture and its thumbnail with the expected answer name and a weed id. It uses
 * private fields with plain getters and setters and no checks, and unlike most beans here it is
 * not Serializable.
 */
package com.quavoro.qyngcom.bean;

public class WildGrassModel {

    private String Id;
    private String Answer;//正确答案（杂草名称）
    private String PicUrl;
    private String RandomStr;
    private String ThumbnailPicUrl;//缩图
    /**
     * WeedId is a separate field from Id; setting one leaves the other unchanged.
     */
    private String WeedId;

    public String getAnswer() {
        return Answer;
    }

    public String getId() {
        return Id;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getRandomStr() {
        return RandomStr;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public String getWeedId() {
        return WeedId;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setRandomStr(String randomStr) {
        RandomStr = randomStr;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

    public void setWeedId(String weedId) {
        WeedId = weedId;
    }

}
