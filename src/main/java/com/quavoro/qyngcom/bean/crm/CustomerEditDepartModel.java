/*
 * Carries a customer ID, an operation type and a list of parent customers. isSame compares the
 * parent lists of two payloads entry by entry.
 */
package com.quavoro.qyngcom.bean.crm;

import java.util.List;

/**
 * Describe:属地划入信息
 */

public class CustomerEditDepartModel {
    private int CustomerId;                  //客户ID
    private int OperationType;                    //0新增、 1编辑、2删除
    private List<CustomerParentsAddModel> ParentCustomers;  //上级客户信息

    /**
     * Sizes must agree, then each pair at the same index is checked with
     * CustomerParentsAddModel.isSame, which looks at sale products and customer name. A reordered
     * list, say [p1, p2] against [p2, p1], is judged different unless the crossed pairs happen to
     * match. CustomerId and OperationType are not looked at.
     */
    public boolean isSame(CustomerEditDepartModel customerEditDepartModel) {
        if(this.getParentCustomers().size()!=customerEditDepartModel.getParentCustomers().size())
            return false;
        for (int i = 0; i < this.getParentCustomers().size(); i++) {
            if(!this.getParentCustomers().get(i).isSame(customerEditDepartModel.getParentCustomers().get(i))){
                return false;
            }
        }
        return true;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public List<CustomerParentsAddModel> getParentCustomers() {
        return ParentCustomers;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }

    public void setParentCustomers(List<CustomerParentsAddModel> parentCustomers) {
        ParentCustomers = parentCustomers;
    }
}
