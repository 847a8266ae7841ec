/*
 * Wraps a customer ID, an operation type and a list of CustomerAddressAddModel entries into one
 * edit payload. isSame decides whether two payloads hold matching address lists.
 */
package com.quavoro.qyngcom.bean.crm;

import java.util.List;

/**
 * Describe:修改客户的发货收货地址的BaseModel
 */

public class CustomerEditAddressModel {
    private List<CustomerAddressAddModel> AddressInfos;   //添加的地址
    private int CustomerId;                               //客户ID
    private int OperationType;                            //0新增、 1编辑、2删除

    /**
     * Compares only AddressInfos. Different sizes give false; otherwise entries are matched
     * pairwise by index with CustomerAddressAddModel.isSame, so [a, b] against [b, a] fails unless
     * those crossed pairs match, and two empty lists give true. CustomerId and OperationType are
     * ignored. Both lists must be non-null, since size() is called on them directly.
     */
    public boolean isSame(CustomerEditAddressModel customerEditAddressModel) {
        if(this.getAddressInfos().size()!=customerEditAddressModel.getAddressInfos().size())
            return false;
        for (int i = 0; i < this.getAddressInfos().size(); i++) {
            if(!this.getAddressInfos().get(i).isSame(customerEditAddressModel.getAddressInfos().get(i))){
                return false;
            }
        }
        return true;
    }

    public List<CustomerAddressAddModel> getAddressInfos() {
        return AddressInfos;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setAddressInfos(List<CustomerAddressAddModel> addressInfos) {
        AddressInfos = addressInfos;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }
}
