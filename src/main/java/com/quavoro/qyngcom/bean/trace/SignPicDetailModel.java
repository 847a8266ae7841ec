/*
 * Details of a sign-for record: receiver identity and contact, sign time as text, remarks for
 * signing or refusal, an address, an OSS id for the stored signature image, and two integer state
 * fields. Every field except SignAddress has a setter. SignAddress can only be filled by direct
 * field writes such as deserialization.
 */
package com.quavoro.qyngcom.bean.trace;

public class SignPicDetailModel {

    /**
     * An int that defaults to 0 when absent. Its meaning is not defined in this class.
     */
    private int MarkType;
    private String ReceiverName;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String ReceiverSignTime;
    private String ReceiverUserMobile;
    private String ReceiverUserName;
    private String RefuseRemark;
    /**
     * Has a getter but no setter, unlike the other fields.
     */
    private String SignAddress;
    /**
     * Identifier of the stored signature image, not the image data itself.
     */
    private String SignOssId;
    private String SignRemark;
    /**
     * Defaults to 0 when absent. Callers compare it against their own state codes.
     */
    private int SignState;

    public int getMarkType() {
        return MarkType;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getReceiverSignTime() {
        return ReceiverSignTime;
    }

    public String getReceiverUserMobile() {
        return ReceiverUserMobile;
    }

    public String getReceiverUserName() {
        return ReceiverUserName;
    }

    public String getRefuseRemark() {
        return RefuseRemark;
    }

    public String getSignAddress() {
        return SignAddress;
    }

    public String getSignOssId() {
        return SignOssId;
    }

    public String getSignRemark() {
        return SignRemark;
    }

    public int getSignState() {
        return SignState;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public void setReceiverSignTime(String receiverSignTime) {
        ReceiverSignTime = receiverSignTime;
    }

    public void setReceiverUserMobile(String receiverUserMobile) {
        ReceiverUserMobile = receiverUserMobile;
    }

    public void setReceiverUserName(String receiverUserName) {
        ReceiverUserName = receiverUserName;
    }

    public void setRefuseRemark(String refuseRemark) {
        RefuseRemark = refuseRemark;
    }

    public void setSignOssId(String signOssId) {
        SignOssId = signOssId;
    }

    public void setSignRemark(String signRemark) {
        SignRemark = signRemark;
    }

    public void setSignState(int signState) {
        SignState = signState;
    }
}
