/*
 * Pairs one CustomerBaseAddModel with an operation type. Unlike the other edit models here, it has
 * no customer ID field and no isSame check, and it is not Serializable.
 */
package com.quavoro.qyngcom.bean.crm;

/**
 * Describe:编辑基本信息的Model
 */

public class CustomerEditBaseModel {

    private CustomerBaseAddModel BaseInfo;  //客户基本信息内容
    private int OperationType;      //0新增、 1编辑、2删除

    public CustomerBaseAddModel getBaseInfo() {
        return BaseInfo;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setBaseInfo(CustomerBaseAddModel baseInfo) {
        BaseInfo = baseInfo;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }
}
