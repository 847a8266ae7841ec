/*
 * Pairs a single CustomerCertAddModel with a customer ID and an operation type. It offers no
 * comparison method, so any change check must be done outside it.
 */
package com.quavoro.qyngcom.bean.crm;

/**
 * Describe:编辑证书列表的Model
 */

public class CustomerEditCertModel {

    /**
     * Null until setCertInfo is called; unset ints beside it read 0.
     */
    private CustomerCertAddModel CertInfo;  //要编辑的客户证书列表
    private int CustomerId;                 //客户ID
    private int OperationType;              //0新增、 1编辑、2删除

    public CustomerCertAddModel getCertInfo() {
        return CertInfo;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setCertInfo(CustomerCertAddModel certInfo) {
        CertInfo = certInfo;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }
}
