/*
 * Holds one bank account of a circle as plain private fields with getters and setters, and
 * implements Serializable so it can be written with Java serialization together with the objects
 * that hold it.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * A bank account of a circle (CircleBaseInfo.bankLists); field names as the customer bank models
 * of the CRM (crm.BankModel).
 */
public class CircleBankModel implements Serializable {
    /**
     * Java serialization compares this value, so changing it makes earlier serialized instances
     * fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 8861520143920754317L;

    /**
     * Id is a String while CircleId is an int, so each is compared in its own type.
     */
    private String Id;
    private int CircleId;
    private String Account_Name;
    private String Bank_Account;
    private String Bank_Name;
    private String Open_Bank;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public String getAccount_Name() {
        return Account_Name;
    }

    public void setAccount_Name(String account_Name) {
        Account_Name = account_Name;
    }

    public String getBank_Account() {
        return Bank_Account;
    }

    public void setBank_Account(String bank_Account) {
        Bank_Account = bank_Account;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getOpen_Bank() {
        return Open_Bank;
    }

    public void setOpen_Bank(String open_Bank) {
        Open_Bank = open_Bank;
    }
}
