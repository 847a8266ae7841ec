/*
 * Carries one sales order as a plain Serializable bean with no table annotation. Its fields are
 * package-private, so other classes in this package can read or write them directly as well as
 * through the getters and setters. It uses the same InventoryOrderDetailModel line items and the
 * same MarkType conversion as the pre-sale order model. It also holds PrevSaleId and an int Id,
 * where the pre-sale model uses a String Id.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes it.
 */
public class InventorySalOrderModel implements Serializable
{
    /**
     * A package-private int; it reads as 0 until set, and code in this package can assign it
     * without setId.
     */
    int Id;


    /**
     * Like the pre-sale model, passes the int MarkType to MarkTypeEnum.valueOf(int); unset, that
     * is 0.
     */
    public MarkTypeEnum getMarkTypeEnum() {
        return MarkTypeEnum.valueOf(MarkType);
    }

    /**
     * Like the other fields without initializers, this stays null until set.
     */
    String CreateManName; //创建人

    String ApproveNo;
    String BillHeader;
    String BillInfo;
    String Contact;
    //联系人电话
    String ContactTel;

    public String getApproveNo() {
        return ApproveNo;
    }

    public void setApproveNo(String approveNo) {
        ApproveNo = approveNo;
    }

    public String getBillHeader() {
        return BillHeader;
    }

    public void setBillHeader(String billHeader) {
        BillHeader = billHeader;
    }

    public String getBillInfo() {
        return BillInfo;
    }

    public void setBillInfo(String billInfo) {
        BillInfo = billInfo;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public String getCreateManName() {
        return CreateManName;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    /**
     * Returns the stored list reference itself, so callers that change it change the order's list.
     */
    public List<InventoryOrderDetailModel> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<InventoryOrderDetailModel> detailList) {
        DetailList = detailList;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMarkType() {
        return MarkType;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public String getMechanism() {
        return Mechanism;
    }

    public void setMechanism(String mechanism) {
        Mechanism = mechanism;
    }

    public String getMechanismCircleGroupType() {
        return MechanismCircleGroupType;
    }

    public void setMechanismCircleGroupType(String mechanismCircleGroupType) {
        MechanismCircleGroupType = mechanismCircleGroupType;
    }

    public int getMechanismId() {
        return MechanismId;
    }

    public void setMechanismId(int mechanismId) {
        MechanismId = mechanismId;
    }

    public String getOrderDatetime() {
        return OrderDatetime;
    }

    public void setOrderDatetime(String orderDatetime) {
        OrderDatetime = orderDatetime;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderStyle() {
        return OrderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        OrderStyle = orderStyle;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPrevSaleId() {
        return PrevSaleId;
    }

    public void setPrevSaleId(String prevSaleId) {
        PrevSaleId = prevSaleId;
    }

    public String getReceiptAddress() {
        return ReceiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        ReceiptAddress = receiptAddress;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getReceiverCircleGroupType() {
        return ReceiverCircleGroupType;
    }

    public void setReceiverCircleGroupType(String receiverCircleGroupType) {
        ReceiverCircleGroupType = receiverCircleGroupType;
    }

    public int getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(int receiverId) {
        ReceiverId = receiverId;
    }

    public String getReceiverUserId() {
        return ReceiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        ReceiverUserId = receiverUserId;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public int getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(int salesMan) {
        SalesMan = salesMan;
    }

    /**
     * The fields below have no initializers: String and List fields start null and int fields
     * start 0.
     */
    String CreateTime;//创建时间
    String DeliveryMode;
    List<InventoryOrderDetailModel> DetailList;
    /**
     * Stored as an int and converted only through getMarkTypeEnum.
     */
    int MarkType;
    String Mechanism;  //送货机构名称
    String MechanismCircleGroupType;   //送货机构通讯录类型
    int MechanismId;   //送货机构Id
    String OrderDatetime;
    String OrderNumber;
    String OrderStyle;
    String Payment;
    /**
     * A String, while this class's own Id is an int.
     */
    String PrevSaleId;
    String ReceiptAddress;
    String Receiver;
    String ReceiverCircleGroupType;
    int ReceiverId;
    String ReceiverUserId;
    String Resume;
    /**
     * Like ReceiverId and MechanismId, a primitive int, so 0 also stands for "not set".
     */
    int SalesMan;
}
