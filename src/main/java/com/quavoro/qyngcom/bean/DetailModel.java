/*
 * Describes one entry in a seal detail list, saved in the local xUtils table DetailModel. The
 * columns hold the barcode serial, organization, batch number, specification, receiver, order type
 * and product name. Id is an int primary key without NoAutoIncrement, so the table assigns it on
 * insert. ischeck is a boolean flag that starts false, and none of the getters or setters check or
 * convert anything.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 印章详情列表
 *
 */
@Table(name = "DetailModel")
public class DetailModel implements Serializable {
    @Id
    private int Id;//自增类型 变为主键id

    @Column(column = "BarCodeNumber")
    private String BarCodeNumber;/*条码序列号*/
    @Column(column = "Mechanism")
    private String Mechanism;/*组织名称*/
    @Column(column = "MechanismID")
    private String MechanismID;/*厂商id*/
    @Column(column = "MechanismCircleGroupType")
    private String MechanismCircleGroupType;/*厂商组织编码*/
    @Column(column = "SpecificationsTime")
    private String SpecificationsTime; /*生产批号*/
    @Column(column = "LeaderMobile")
    private String LeaderMobile;//手机号码
    @Column(column = "Specifications")
    private String Specifications;//规格
    /**
     * firstLetter is only stored here; nothing computes it from Specifications, so setfirstLetter
     * has to be called to fill it.
     */
    @Column(column = "firstLetter")
    private String firstLetter;//规格拼音首字母
    /**
     * boxCount is text, not a number, so callers must convert it before doing arithmetic.
     */
    @Column(column = "boxCount")
    private String boxCount;/*大箱数量*/
    @Column(column = "Receiver")
    private String Receiver;//收货人 ，员工名称

    @Column(column = "OrderType")
    private String OrderType;/*申请单据类型*/
    /**
     * The Java field is Proname but the column is ProName; the mapping follows the Column
     * annotation, so renaming the field alone leaves the stored column unchanged.
     */
    @Column(column = "ProName")
    private String Proname;//产品名称

    public void setBoxCount(String boxCount) {
        this.boxCount = boxCount;
    }

    public String getBoxCount() {
        return boxCount;
    }

    public void setProname(String proname) {
        this.Proname = proname;
    }

    public String getProname() {
        return Proname;
    }

    @Column(column = "ReceiverID")
    private String ReceiverID;//领用人Id

    private String ReceiverCircleGroupType;//领用人
    @Column(column = "ReceiverAddress")
    private String ReceiverAddress;//领用地址

    /**
     * This is a boxed Boolean that starts at false; setIscheck accepts null, and a caller that
     * then unboxes getIscheck() gets a NullPointerException.
     */
    private Boolean ischeck = false;

    public String getSpecificationsTime() {
        return SpecificationsTime;
    }

    public void setSpecificationsTime(String specificationsTime) {
        SpecificationsTime = specificationsTime;
    }

    public String getMechanismCircleGroupType() {
        return MechanismCircleGroupType;
    }

    public void setMechanismCircleGroupType(String mechanismCircleGroupType) {
        MechanismCircleGroupType = mechanismCircleGroupType;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public void setfirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getfirstLetter() {
        return firstLetter;
    }


    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getReceiverID() {
        return ReceiverID;
    }

    public void setReceiverID(String receiverID) {
        ReceiverID = receiverID;
    }

    public String getMechanismID() {
        return MechanismID;
    }

    public void setMechanismID(String mechanismID) {
        MechanismID = mechanismID;
    }

    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;

    }

    public String getReceiverCircleGroupType() {
        return ReceiverCircleGroupType;
    }

    public void setReceiverCircleGroupType(String receiverCircleGroupType) {
        ReceiverCircleGroupType = receiverCircleGroupType;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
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
        this.Receiver = receiver;
    }

    public String getBarCodeNumber() {
        return BarCodeNumber;
    }

    public void setBarCodeNumber(String barCodeNumber) {
        BarCodeNumber = barCodeNumber;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        LeaderMobile = leaderMobile;
    }

}
