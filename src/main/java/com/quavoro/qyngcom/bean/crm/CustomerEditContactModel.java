/*
 * Carries a customer ID, an operation type and the list of contact entries being edited. isSame
 * compares the contact lists of two such payloads.
 */
package com.quavoro.qyngcom.bean.crm;

import java.util.List;

/**
 * Describe:编辑联系人
 */

public class CustomerEditContactModel {

    private List<CustomerContactAddModel> ContactsUsers;  //联系人内容
    private int CustomerId;                 //客户ID
    private int OperationType;              //0新增、 1编辑、2删除

    /**
     * Returns false when the ContactsUsers sizes differ. Otherwise it walks index by index and
     * returns false on the first pair that CustomerContactAddModel.isSame rejects; with three
     * contacts each, all three pairs must match. Only the lists are compared, and neither may be
     * null.
     */
    public boolean isSame(CustomerEditContactModel customerEditContactModel) {
        if(this.getContactsUsers().size()!=customerEditContactModel.getContactsUsers().size())
            return false;
        for (int i = 0; i < this.getContactsUsers().size(); i++) {
            if(!this.getContactsUsers().get(i).isSame(customerEditContactModel.getContactsUsers().get(i))){
                return false;
            }
        }
        return true;
    }

    public List<CustomerContactAddModel> getContactsUsers() {
        return ContactsUsers;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setContactsUsers(List<CustomerContactAddModel> contactsUsers) {
        ContactsUsers = contactsUsers;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }

}
