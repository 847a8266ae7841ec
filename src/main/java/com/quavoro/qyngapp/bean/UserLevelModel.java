/*
 * Serializable description of one level: a LevelName, a MinScore and MaxScore pair, a Reward, a
 * GoodIntro text, a PicUrl and a SortNo, all held as Strings with pass-through accessors. Nothing
 * here decides which level a score falls into or orders levels; that work, and any parsing, is
 * left to callers.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 用户等级model
 */

public class UserLevelModel implements Serializable {

    private static final long serialVersionUID = -2284847159836565199L;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String GoodIntro;
    public String Id;
    public String LevelName;
    /**
     * MaxScore and MinScore are Strings, and compared as text "100" sorts before "20", so parse
     * them to numbers before checking where a score falls.
     */
    public String MaxScore;
    public String MinScore;
    public String PicUrl;
    public String Reward;
    /**
     * SortNo is a String as well; sorted as text, "10" comes before "9".
     */
    public String SortNo;

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getGoodIntro() {
        return GoodIntro;
    }

    public String getId() {
        return Id;
    }

    public String getLevelName() {
        return LevelName;
    }

    public String getMaxScore() {
        return MaxScore;
    }

    public String getMinScore() {
        return MinScore;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getReward() {
        return Reward;
    }

    public String getSortNo() {
        return SortNo;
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

    public void setGoodIntro(String goodIntro) {
        GoodIntro = goodIntro;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public void setMaxScore(String maxScore) {
        MaxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        MinScore = minScore;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }
}
