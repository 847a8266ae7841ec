/*
 * Groups certificate details for a business licence, a permit licence and an ID card, each with a
 * number, a remark and one or two picture ids. Every value is a string that is stored and returned
 * unchanged, with no emptiness or comparison logic. CustomerCertAddModel adds those checks and
 * names its licence numbers BusinessLicenseIDCardNo and PermitLicenseIDCardNo instead of
 * BusinessLicenseNo and PermitLicenseNo.
 */
package com.quavoro.qyngcom.bean.crm;

public class CertModel {
    /**
     * Business licence number, picture id and remark; the picture fields are string ids that this
     * class never resolves.
     */
    private String BusinessLicenseNo;
    private String BusinessLicensePicId;
    private String BusinessLicenseRemark;
    /**
     * The ID card has two picture ids, FIDCardPicId and ZIDCardPicId, but only one number and one
     * remark.
     */
    private String FIDCardPicId;
    private String IDCardNo;
    private String IDCardRemark;
    /**
     * The permit licence fields mirror the business licence trio: number, picture id, remark.
     */
    private String PermitLicenseNo;
    private String PermitLicensePicId;
    private String PermitLicenseRemark;
    private String ZIDCardPicId;

    public String getBusinessLicenseNo() {
        return BusinessLicenseNo;
    }

    public String getBusinessLicensePicId() {
        return BusinessLicensePicId;
    }

    public String getBusinessLicenseRemark() {
        return BusinessLicenseRemark;
    }

    public String getFIDCardPicId() {
        return FIDCardPicId;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public String getIDCardRemark() {
        return IDCardRemark;
    }

    public String getPermitLicenseNo() {
        return PermitLicenseNo;
    }

    public String getPermitLicensePicId() {
        return PermitLicensePicId;
    }

    public String getPermitLicenseRemark() {
        return PermitLicenseRemark;
    }

    public String getZIDCardPicId() {
        return ZIDCardPicId;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        BusinessLicenseNo = businessLicenseNo;
    }

    public void setBusinessLicensePicId(String businessLicensePicId) {
        BusinessLicensePicId = businessLicensePicId;
    }

    public void setBusinessLicenseRemark(String businessLicenseRemark) {
        BusinessLicenseRemark = businessLicenseRemark;
    }

    public void setFIDCardPicId(String FIDCardPicId) {
        this.FIDCardPicId = FIDCardPicId;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public void setIDCardRemark(String IDCardRemark) {
        this.IDCardRemark = IDCardRemark;
    }

    public void setPermitLicenseNo(String permitLicenseNo) {
        PermitLicenseNo = permitLicenseNo;
    }

    public void setPermitLicensePicId(String permitLicensePicId) {
        PermitLicensePicId = permitLicensePicId;
    }

    public void setPermitLicenseRemark(String permitLicenseRemark) {
        PermitLicenseRemark = permitLicenseRemark;
    }

    public void setZIDCardPicId(String ZIDCardPicId) {
        this.ZIDCardPicId = ZIDCardPicId;
    }
}
