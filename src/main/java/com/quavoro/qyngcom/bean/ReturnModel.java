/*
 * Holds one record of ten text fields and an integer key, stored by xUtils DbUtils in a local
 * SQLite table through the @Table, @Id and @Column annotations. Each field has a plain getter and
 * setter, with no checks and no derived values.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is given as DetailModel, so queries and the schema use that name and not the
 * class name, and renaming the class leaves the table as it is.
 */
@Table(name = "DetailModel")
public class ReturnModel implements Serializable {

    @Id
    private int Id;

    private  String  ShouHuoPID;

    private  String  FaHuoPID ;

    private  String Mechanism;

    private  String Receiver ;

    private  String ReceiverAddress ;

    private  String LeaderMobile ;

    /**
     * boxCount is text, so any count arithmetic must parse it first; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private  String boxCount;

    private String receiverGroupType;

    private String senderGroupType;

    /**
     * The column name is spelled out and matches the field name, so renaming the Java field does
     * not change the stored column.
     */
    @Column(column = "SpecificationsTime")
    private String SpecificationsTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getShouHuoPID() {
        return ShouHuoPID;
    }

    public void setShouHuoPID(String shouHuoPID) {
        ShouHuoPID = shouHuoPID;
    }

    public String getFaHuoPID() {
        return FaHuoPID;
    }

    public void setFaHuoPID(String faHuoPID) {
        FaHuoPID = faHuoPID;
    }

    public String getMechanism() {
        return Mechanism;
    }

    public void setMechanism(String mechanism) {
        Mechanism = mechanism;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        LeaderMobile = leaderMobile;
    }

    public String getSpecificationsTime() {
        return SpecificationsTime;
    }

    public void setSpecificationsTime(String specificationsTime) {
        SpecificationsTime = specificationsTime;
    }

    public String getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(String boxCount) {
        this.boxCount = boxCount;
    }

    public String getReceiverGroupType() {
        return receiverGroupType;
    }

    public void setReceiverGroupType(String receiverGroupType) {
        this.receiverGroupType = receiverGroupType;
    }

    public String getSenderGroupType() {
        return senderGroupType;
    }

    public void setSenderGroupType(String senderGroupType) {
        this.senderGroupType = senderGroupType;
    }
}
