/*
 * Carries one customer found by a department search: id, name, address, channel type and its
 * colour, contact details and product names. All of it is exposed through plain getters and
 * setters with no checks.
 */
package com.quavoro.qyngcom.bean.crm;

/**
 * Describe:搜索所属部门结果显示
 */

public class DepartInfoModel {

    private String ChannelType;
    private String ChannelTypeColor;
    private String ContactMobile;
    private String ContactName;
    private String CustomerAddress;
    private int CustomerId;
    private String CustomerName;
    /**
     * Null until set. The getter hands out and the setter stores this array as is, so changes made
     * through either show through the other.
     */
    private String[] ProNames;

    public String getChannelType() {
        return ChannelType;
    }

    public String getChannelTypeColor() {
        return ChannelTypeColor;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String[] getProNames() {
        return ProNames;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it the parameter
     * would be assigned to itself and the field left unchanged; every setter here follows this
     * pattern.
     */
    public void setChannelType(String ChannelType) {
        this.ChannelType = ChannelType;
    }

    public void setChannelTypeColor(String ChannelTypeColor) {
        this.ChannelTypeColor = ChannelTypeColor;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void setCustomerAddress(String CustomerAddress) {
        this.CustomerAddress = CustomerAddress;
    }

    /**
     * CustomerId is an int, so an unset model reports 0.
     */
    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setProNames(String[] ProNames) {
        this.ProNames = ProNames;
    }

}
