/*
 * Holds one entry of the logistics list: a creation time, a mechanism and a receiver (each as a
 * name plus an id), and an integer order type. The getters and setters copy values with no
 * defaults or checks, so unset strings read back as null and OrderType as 0.
 */
package com.quavoro.qyngcom.bean;

/**
 * Desc:物流信息列表的信息
 */
public class LogisticsInformation {

    private String CreateTime;
    private String Mechanism;
    private String MechanismId;
    /**
     * A raw int; nothing in this class ties it to an enum or checks its range.
     */
    private int OrderType;
    private String Receiver;
    private String ReceiverId;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getMechanism() {
        return Mechanism;
    }

    public String getMechanismId() {
        return MechanismId;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getReceiver() {
        return Receiver;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setMechanism(String mechanism) {
        Mechanism = mechanism;
    }

    public void setMechanismId(String mechanismId) {
        MechanismId = mechanismId;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }
}
