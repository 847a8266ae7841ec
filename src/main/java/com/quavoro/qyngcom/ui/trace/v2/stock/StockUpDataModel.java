/*
 * Plain data holder for one customer's stock record: name, group type, contact, numeric id,
 * mobile, remark and a list of product lines, each a StockUpProInfoModel, with a getter and setter
 * per field.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import java.util.List;

public class StockUpDataModel {
    private String Customer;
    private String CustomerCircleGroupType;
    private String CustomerContact;
    /**
     * An int, so it reads 0 when never set.
     */
    private int CustomerID;
    private String CustomerMobile;
    /**
     * Null until set; getDetailList returns this same list, not a copy, so changes through it show
     * up here.
     */
    private List<StockUpProInfoModel> DetailList;
    private String Remark;

    public String getCustomer() {
        return Customer;
    }

    public String getCustomerCircleGroupType() {
        return CustomerCircleGroupType;
    }

    public String getCustomerContact() {
        return CustomerContact;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public List<StockUpProInfoModel> getDetailList() {
        return DetailList;
    }

    public String getRemark() {
        return Remark;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public void setCustomerCircleGroupType(String customerCircleGroupType) {
        CustomerCircleGroupType = customerCircleGroupType;
    }

    public void setCustomerContact(String customerContact) {
        CustomerContact = customerContact;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public void setDetailList(List<StockUpProInfoModel> detailList) {
        DetailList = detailList;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

}
