/*
 * Holds certificate details and checks them three ways. The details are an ID card number, a
 * remark and two picture ids, plus a business licence and a permit licence, each with a number,
 * picture id and remark. isNull demands the full set of numbers and pictures, and isNullRetailer
 * demands only the business licence number and picture. isSame compares all ten fields with
 * another copy. Neither emptiness check requires any remark, but isSame does compare them.
 */
package com.quavoro.qyngcom.bean.crm;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class CustomerCertAddModel implements Serializable {
    private static final long serialVersionUID = -943317867661141916L;

    /**
     * Business licence number; both isNull and isNullRetailer require it.
     */
    private String BusinessLicenseIDCardNo;
    private String BusinessLicensePicId;
    private String BusinessLicenseRemark;
    private String FIDCardPicId;
    private String IDCardNo;
    /**
     * Optional for both emptiness checks, but isSame compares it.
     */
    private String IDCardRemark;
    /**
     * Permit licence number, required by isNull but not by isNullRetailer.
     */
    private String PermitLicenseIDCardNo;
    private String PermitLicensePicId;
    private String PermitLicenseRemark;
    private String ZIDCardPicId;

    /**
     * True if any of seven fields is empty: the ID card number, both ID card picture ids, and the
     * number and picture id of each licence. For example, everything filled except
     * PermitLicensePicId still gives true.
     */
    public boolean isNull() {
        if (MTextUtils.isEmpty(getIDCardNo()) ||
                MTextUtils.isEmpty(getZIDCardPicId()) ||
                MTextUtils.isEmpty(getFIDCardPicId()) ||
                MTextUtils.isEmpty(getBusinessLicenseIDCardNo()) ||
                MTextUtils.isEmpty(getBusinessLicensePicId()) ||
                MTextUtils.isEmpty(getPermitLicenseIDCardNo()) ||
                MTextUtils.isEmpty(getPermitLicensePicId())) {
            return true;
        }
        return false;
    }

    /**
     * A looser check than isNull. An entry with only BusinessLicenseIDCardNo and
     * BusinessLicensePicId filled passes here with false, while isNull still returns true.
     */
    public boolean isNullRetailer() {

        if (
          MTextUtils.isEmpty(getBusinessLicenseIDCardNo()) ||
          MTextUtils.isEmpty(getBusinessLicensePicId())
                ) {
            return true;
        }

        return false;
    }

    /**
     * Compares all ten string fields with String.equals, remarks included, so a changed remark
     * alone makes two copies differ. Every field on this object must be non-null, because each one
     * is dereferenced.
     */
    public boolean isSame(CustomerCertAddModel customerCertAddModel) {
        if (getIDCardNo().equals(customerCertAddModel.getIDCardNo()) &&
                getZIDCardPicId().equals(customerCertAddModel.getZIDCardPicId()) &&
                getFIDCardPicId().equals(customerCertAddModel.getFIDCardPicId()) &&
                getIDCardRemark().equals(customerCertAddModel.getIDCardRemark()) &&
                getBusinessLicenseIDCardNo().equals(customerCertAddModel.getBusinessLicenseIDCardNo()) &&
                getBusinessLicensePicId().equals(customerCertAddModel.getBusinessLicensePicId()) &&
                getBusinessLicenseRemark().equals(customerCertAddModel.getBusinessLicenseRemark()) &&
                getPermitLicenseIDCardNo().equals(customerCertAddModel.getPermitLicenseIDCardNo()) &&
                getPermitLicensePicId().equals(customerCertAddModel.getPermitLicensePicId()) &&
                getPermitLicenseRemark().equals(customerCertAddModel.getPermitLicenseRemark())) {

            return true;
        } else return false;
    }

    public String getBusinessLicenseIDCardNo() {
        return BusinessLicenseIDCardNo;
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

    public String getPermitLicenseIDCardNo() {
        return PermitLicenseIDCardNo;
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

    public void setBusinessLicenseIDCardNo(String businessLicenseIDCardNo) {
        BusinessLicenseIDCardNo = businessLicenseIDCardNo;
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

    public void setPermitLicenseIDCardNo(String permitLicenseIDCardNo) {
        PermitLicenseIDCardNo = permitLicenseIDCardNo;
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
