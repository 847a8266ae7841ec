package com.quavoro.qyngcom.bean;

/**
 * Extends Question with three history counters for likes, discussions and saves. Each starts at 0
 * and changes only through its plain setter, which applies no bounds or negative check.
 */
public class QuestionsHistory extends Question {

    private int	goodCount = 0;
    private int discussCount = 0;
    private int saveCount = 0;

    public int getDiscussCount() {
        return discussCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getSaveCount() {
        return saveCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }

}
