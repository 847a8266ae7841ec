/*
 * Holds one record's summary as six public String fields, each with a plain getter and setter, and
 * is Serializable with a fixed version id; no field is validated or given a default other than
 * null.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class WeedIdentifyRecordModel implements Serializable {
	
    private static final long serialVersionUID = 1804407602945774485L;
    public String Id;
    /**
     * Both counts are strings, so a ratio needs them parsed first; nothing here keeps CorrectNum
     * at or below TotalNum or rejects a non-numeric value.
     */
    public String CorrectNum;
    public String TotalNum;
    public String DelFlag;
    public String CreateTime;
    public String CreateMan;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public void setCorrectNum(String CorrectNum) {
        this.CorrectNum = CorrectNum;
    }

    public String getCorrectNum() {
        return this.CorrectNum;
    }

    public void setTotalNum(String TotalNum) {
        this.TotalNum = TotalNum;
    }

    public String getTotalNum() {
        return this.TotalNum;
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
