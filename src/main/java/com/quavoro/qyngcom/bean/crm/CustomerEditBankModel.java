/*
 * Bundles a customer ID, an operation type and a list of bank entries as one edit payload. isSame
 * tells whether the bank list matches another payload's.
 */
package com.quavoro.qyngcom.bean.crm;

import java.util.List;

/**
 * Describe:添加和编辑银行卡的Model
 */

public class CustomerEditBankModel {

    private List<CustomerBankAddModel> BankList;  //添加的银行卡列表
    private int CustomerId;                       //客户ID
    private int OperationType;                    //0新增、 1编辑、2删除

    /**
     * Lists of unequal length differ at once. Otherwise the i-th entry of each is compared by
     * CustomerBankAddModel.isSame, and the first mismatch returns false. Order matters, empty
     * against empty is true, and CustomerId and OperationType play no part. A null BankList on
     * either side throws NullPointerException.
     */
    public boolean isSame(CustomerEditBankModel customerEditBankModel) {

        if(this.getBankList().size()!=customerEditBankModel.getBankList().size())
            return false;
        for (int i = 0; i < this.getBankList().size(); i++) {
            if(!this.getBankList().get(i).isSame(customerEditBankModel.getBankList().get(i))){
                return false;
            }
        }
        return true;
    }

    public List<CustomerBankAddModel> getBankList() {
        return BankList;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setBankList(List<CustomerBankAddModel> bankList) {
        BankList = bankList;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }
}
