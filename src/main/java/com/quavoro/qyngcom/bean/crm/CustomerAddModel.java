/*
 * Bundles the parts of one customer entry into a single Serializable object. These are lists of
 * addresses, bank accounts, contacts and parent customers, plus single certificate, base and
 * DutySaler objects. Each part is held by reference through plain getters and setters, so the
 * lists and objects a caller passes in stay shared with that caller. Whether the bundle counts as
 * having data is decided by the base part alone.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;
import java.util.List;

public class CustomerAddModel implements Serializable{

    private static final long serialVersionUID = -6897845821864483306L;


    private List<CustomerAddressAddModel> AddressInfos;//发货地址
    private List<CustomerBankAddModel> BankList; //银行账户
    private CustomerCertAddModel CertInfo; //证照信息
    private List<CustomerContactAddModel> ContactsUsers; //联系人信息
    private List<CustomerParentsAddModel> ParentCustomers;  //上级客户

    private CustomerDutyAddModel DutySaler;


    private CustomerBaseAddModel BaseInfo;//客户基本信息

    /**
     * Delegates to CustomerBaseAddModel.isHaveData, so filled addresses, banks or contacts alone
     * do not count. BaseInfo must be set before calling, or the call throws a
     * NullPointerException.
     */
    public boolean isHaveData(){
       return getBaseInfo().isHaveData();
    }


    /**
     * Returns the serialVersionUID digits as a String rather than the long; keep the two in step
     * if either changes.
     */
    public static String getSerialVersionUID() {
        return "-6897845821864483306";
    }

    public List<CustomerAddressAddModel> getAddressInfos() {
        return AddressInfos;
    }

    public List<CustomerBankAddModel> getBankList() {
        return BankList;
    }

    public CustomerBaseAddModel getBaseInfo() {
        return BaseInfo;
    }

    public CustomerCertAddModel getCertInfo() {
        return CertInfo;
    }

    public List<CustomerContactAddModel> getContactsUsers() {
        return ContactsUsers;
    }

    public CustomerDutyAddModel getDutySaler() {
        return DutySaler;
    }

    public List<CustomerParentsAddModel> getParentCustomers() {
        return ParentCustomers;
    }

    public void setAddressInfos(List<CustomerAddressAddModel> addressInfos) {
        AddressInfos = addressInfos;
    }

    public void setBankList(List<CustomerBankAddModel> bankList) {
        BankList = bankList;
    }

    public void setBaseInfo(CustomerBaseAddModel baseInfo) {
        BaseInfo = baseInfo;
    }

    public void setCertInfo(CustomerCertAddModel certInfo) {
        CertInfo = certInfo;
    }

    public void setContactsUsers(List<CustomerContactAddModel> contactsUsers) {
        ContactsUsers = contactsUsers;
    }

    public void setDutySaler(CustomerDutyAddModel dutySaler) {
        DutySaler = dutySaler;
    }

    public void setParentCustomers(List<CustomerParentsAddModel> parentCustomers) {
        ParentCustomers = parentCustomers;
    }
}
