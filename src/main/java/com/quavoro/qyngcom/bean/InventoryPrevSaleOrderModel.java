/*
 * Holds one pre-sale inventory order as a serializable record that xUtils DbUtils can store in the
 * "InventoryPrevSaleOrderModel" table, along with its line items in DetailList and an optional
 * ScanCountDto. Nearly every member is a plain field with a getter and setter that callers fill in
 * one by one; no constructor or validation links them. Four methods compute something:
 * isStoreReceiv and isStoreSend check the receiver and sender group-type strings, hasZZProd checks
 * SystemCategoryCode, and getMarkTypeEnum maps the int MarkType to MarkTypeEnum. A few strings
 * default to "" instead of null, so their getters never return null until a caller sets null.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * xUtils DbUtils uses this annotation to name the table for this class, so renaming the class does
 * not rename the table.
 */
@Table(name = "InventoryPrevSaleOrderModel")
public class InventoryPrevSaleOrderModel implements Serializable
{
    /**
     * Java serialization compares this fixed value when reading a stored or transferred instance
     * back, so it must stay unchanged for old data to load.
     */
    private static final long serialVersionUID = -4398504010767486549L;

    /**
     * Passes the int MarkType to MarkTypeEnum.valueOf(int), a method of that enum and not the
     * standard valueOf(String). An unset MarkType is 0, so 0 is what gets passed then.
     */
    public MarkTypeEnum getMarkTypeEnum() {
        return MarkTypeEnum.valueOf(MarkType);
    }

    /* 是否为部门领用 */
    public boolean isStoreReceiv(){
        // Calling equals on the literal means a null ReceiverCircleGroupType gives false instead
        // of throwing. The match is exact, so a value with extra spaces also gives false.
        return "部门".equals(this.ReceiverCircleGroupType) || "仓库".equals(this.ReceiverCircleGroupType);
    }

    /* 是否为部门发过来的 */
    public boolean isStoreSend(){
        // Same test as isStoreReceiv, but on MechanismCircleGroupType (the sending side). It is
        // null-safe for the same reason.
        return "部门".equals(this.MechanismCircleGroupType) || "仓库".equals(this.MechanismCircleGroupType);
    }

    /* 系统分类编码是否为ZZ */
    public boolean hasZZProd(){
        // Returns false for null or "" and true only for exactly "ZZ", case-sensitive. For
        // example, "zz" or "ZZ " gives false.
        return !TextUtils.isEmpty(SystemCategoryCode) && SystemCategoryCode.equals("ZZ");
    }
    /**
     * Returns text rather than the long: the number followed by "L", giving
     * "-4398504010767486549L".
     */
    public static String getSerialVersionUID() {
        return serialVersionUID + "L";
    }

    /**
     * Primary key for DbUtils. It is a String here, so a caller has to set it before the record
     * has an identity.
     */
    @Id
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * 推广人
     */
    private String AgentID;
    private String AgentName;
    /**
     * AgentMan and AgentPhone start as "", unlike AgentID and AgentName, which start as null.
     */
    private String AgentMan = "";
    private String AgentPhone = "";
    private String ApproveNo;
    private String BillHeader;
    private String BillInfo;
    private String Contact;
    //联系人电话
    private String ContactTel;
    private String DeliveryMode;
    private String Mechanism;
    private String MechanismLeaderId;
    private String MechanismName;
    private String MechanismPhone;
    private String OrderDatetime;
    private String OrderNumber;
    private String OrderType;
    private String Payment;
    private String ReceiptAddress;
    private String Receiver;
    /**
     * A primitive int, so an unset receiver reads as 0, not null; callers cannot tell "unset" from
     * id 0.
     */
    private int ReceiverId;
    private String ReceiverManName;
    private String ReceiverStoreName;
    private String ReceiverManTel;
    private String Resume;
    private String RevPlatType;
    private int SalesMan;  //领用人员
    private String CreateManName;//创建人
    private String CreateManPhone;//创建人电话
    private int ExceptionType;//异常类型

    public String getRelatedApproval() {
        return RelatedApproval;
    }

    public void setRelatedApproval(String relatedApproval) {
        RelatedApproval = relatedApproval;
    }

    public String getRelatedApprovalTitle() {
        return RelatedApprovalTitle;
    }

    public void setRelatedApprovalTitle(String relatedApprovalTitle) {
        RelatedApprovalTitle = relatedApprovalTitle;
    }

    private String RelatedApproval;    //关联审批
    private String RelatedApprovalTitle;   //关联审批标题

    public String getMemPlatType() {
        return MemPlatType;
    }

    public void setMemPlatType(String memPlatType) {
        MemPlatType = memPlatType;
    }

    public String getMechanism() {
        return Mechanism;
    }

    public void setMechanism(String mechanism) {
        Mechanism = mechanism;
    }

    private String MemPlatType;
    /**
     * Getter and setter hand over this same list reference, so changes made through either one
     * show up in the order. It stays null until set.
     */
    private List<InventoryOrderDetailModel> DetailList;

    private int cusDataId;
    /**
     * 是否去审核 订单
     */
    private boolean isApplyOrder = true;

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A boxed Long, so it can be null. A caller that unboxes getUpdateTime into a long gets a
     * NullPointerException when it was never set.
     */
    private Long updateTime;
    /**
     * 通讯录类型
     */
    private String ReceiverCircleGroupType;
    /**
     * 送货机构 通讯录类型
     */
    private String MechanismCircleGroupType;
    /**
     * 签收状态
     */
    private int SignState;
    /**
     * 单据类型
     */
    private int MarkType;

    /**
     * 客户领用订单的实际审核人
     */
    private String CheckMan = "";

    private String CheckTime = "";
    /**
     * 财务领用 审核人
     */
    private String FinanceCheckMan;

    /**
     * 财务领用 审核时间
     */
    private String FinanceCheckTime;

    public List<InventoryOrderDetailModel> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<InventoryOrderDetailModel> detailList) {
        DetailList = detailList;
    }

    public String getBillInfo() {
        return BillInfo;
    }

    public void setBillInfo(String billInfo) {
        BillInfo = billInfo;
    }

    public String getBillHeader() {
        return BillHeader;
    }

    public void setBillHeader(String billHeader) {
        BillHeader = billHeader;
    }

    public String getApproveNo() {
        return ApproveNo;
    }

    public void setApproveNo(String approveNo) {
        ApproveNo = approveNo;
    }

    public String getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    /**
     * Reads hasUpload; the getter keeps the "is" + field-name pattern, giving isHasUpload.
     */
    public boolean isHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    /**
     * hasUpload has package access, so classes in com.quavoro.qyngcom.bean can change it without
     * going through setHasUpload.
     */
    boolean hasUpload;

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public String getReceiverManTel() {
        return ReceiverManTel;
    }

    public void setReceiverManTel(String receiverManTel) {
        ReceiverManTel = receiverManTel;
    }

    public String getMechanismPhone() {
        return MechanismPhone;
    }

    public void setMechanismPhone(String mechanismPhone) {
        MechanismPhone = mechanismPhone;
    }


    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getReceiverManName() {
        return ReceiverManName;
    }

    public String getCreateManName() {
        return CreateManName;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public void setReceiverManName(String receiverManName) {
        ReceiverManName = receiverManName;
    }

    public String getReceiverStoreName() {
        return ReceiverStoreName;
    }

    public void setReceiverStoreName(String receiverStoreName) {
        ReceiverStoreName = receiverStoreName;
    }

    public String getMechanismName() {
        return MechanismName;
    }

    public void setMechanismName(String mechanismName) {
        MechanismName = mechanismName;
    }

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getAgentMan() {
        return AgentMan;
    }

    public void setAgentMan(String agentMan) {
        AgentMan = agentMan;
    }

    public String getAgentPhone() {
        return AgentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        AgentPhone = agentPhone;
    }

    /**
     * Defaults to "", so getCreateTime returns "" and not null before it is set.
     */
    private String CreateTime = "";

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public String getCheckMan() {
        return CheckMan;
    }

    public void setCheckMan(String checkMan) {
        CheckMan = checkMan;
    }

    public String getFinanceCheckMan() {
        return FinanceCheckMan;
    }

    public void setFinanceCheckMan(String financeCheckMan) {
        FinanceCheckMan = financeCheckMan;
    }

    public String getFinanceCheckTime() {
        return FinanceCheckTime;
    }

    public void setFinanceCheckTime(String financeCheckTime) {
        FinanceCheckTime = financeCheckTime;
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


    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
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

    public int getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(int receiverId) {
        ReceiverId = receiverId;
    }

    public String getRevPlatType() {
        return RevPlatType;
    }

    public void setRevPlatType(String revPlatType) {
        RevPlatType = revPlatType;
    }

    public int getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(int salesMan) {
        SalesMan = salesMan;
    }

    public boolean isApplyOrder() {
        return isApplyOrder;
    }

    public void setApplyOrder(boolean isApplyOrder) {
        this.isApplyOrder = isApplyOrder;
    }

    public int getSignState() {
        return SignState;
    }

    public void setSignState(int signState) {
        SignState = signState;
    }

    public int getMarkType() {
        return MarkType;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public String getReceiverCircleGroupType() {
        return ReceiverCircleGroupType;
    }

    public void setReceiverCircleGroupType(String receiverCircleGroupType) {
        ReceiverCircleGroupType = receiverCircleGroupType;
    }

    public String getMechanismCircleGroupType() {
        return MechanismCircleGroupType;
    }

    public void setMechanismCircleGroupType(String mechanismCircleGroupType) {
        MechanismCircleGroupType = mechanismCircleGroupType;
    }

    public int getExceptionType() {
        return ExceptionType;
    }

    public void setExceptionType(int exceptionType) {
        ExceptionType = exceptionType;
    }

    public int getMechanismId() {
        return MechanismId;
    }

    public void setMechanismId(int mechanismId) {
        MechanismId = mechanismId;
    }

    public String getMechanismLeaderId() {
        return MechanismLeaderId;
    }

    public void setMechanismLeaderId(String mechanismLeaderId) {
        MechanismLeaderId = mechanismLeaderId;
    }

    /**
     * A primitive int that reads as 0 until set.
     */
    private int MechanismId;

    public String getCreateManPhone() {
        return CreateManPhone;
    }

    public void setCreateManPhone(String createManPhone) {
        CreateManPhone = createManPhone;
    }

    public ScanCountDto getScanCountDto() {
        return scanCountDto;
    }

    public void setScanCountDto(ScanCountDto scanCountDto) {
        this.scanCountDto = scanCountDto;
    }

    /**
     * Carried with the order as-is; nothing in this class reads or updates it.
     */
    private ScanCountDto scanCountDto;

    public String getSystemCategoryCode() {
        return SystemCategoryCode;
    }

    public void setSystemCategoryCode(String systemCategoryCode) {
        SystemCategoryCode = systemCategoryCode;
    }

    //系统分类编码
    private String SystemCategoryCode;
    /**
     * A primitive int that reads as 0 until set.
     */
    public int getCusDataId() {
        return cusDataId;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }


}
