/*
 * Holds one detail row as nine public String fields, each with a plain getter and setter, and is
 * Serializable with a fixed version id; nothing is parsed, checked or defaulted, so every field
 * starts as null and keeps whatever string a caller or deserializer puts in it.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class WeedIdentifyRecordDetailModel implements Serializable {

	
    /**
     * A fixed serial version keeps earlier serialized instances readable after compatible changes
     * to the class; changing the value makes those older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 4236382430447540861L;
    public String Id;
    public String WeedIdentifyRecordId;
    public String WeedStrategyId;
    /**
     * These flag-like values are strings rather than booleans, so callers must compare text; no
     * conversion happens here.
     */
    public String IsTrue;
    public String IsAnswer;
    public String Answer;
    public String DelFlag;
    /**
     * The creation time is an unparsed string, so ordering or comparing times needs parsing
     * elsewhere.
     */
    public String CreateTime;
    public String CreateMan;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public void setWeedIdentifyRecordId(String WeedIdentifyRecordId) {
        this.WeedIdentifyRecordId = WeedIdentifyRecordId;
    }

    public String getWeedIdentifyRecordId() {
        return this.WeedIdentifyRecordId;
    }

    public void setWeedStrategyId(String WeedStrategyId) {
        this.WeedStrategyId = WeedStrategyId;
    }

    public String getWeedStrategyId() {
        return this.WeedStrategyId;
    }

    public void setIsTrue(String IsTrue) {
        this.IsTrue = IsTrue;
    }

    public String getIsTrue() {
        return this.IsTrue;
    }

    public void setIsAnswer(String IsAnswer) {
        this.IsAnswer = IsAnswer;
    }

    public String getIsAnswer() {
        return this.IsAnswer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
	
}
