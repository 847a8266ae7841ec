/*
 * Holds one bank account entry as six strings (account name, account number, bank name,
 * InterBank_Account, opening bank and remark), with isSame comparing it against another entry.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

public class CustomerBankAddModel implements Serializable {
    private static final long serialVersionUID = -5854669447636607215L;

    private String Account_Name;
    private String Bank_Account;
    private String Bank_Name;
    /**
     * A separate account field from Bank_Account; both take part in isSame.
     */
    private String InterBank_Account;
    private String Open_Bank;
    private String Remark;

    /**
     * True only when all six fields match by String.equals, the remark included, so two entries
     * that differ only in remark text count as different. There is no emptiness check in this
     * class, and each field on this object must be non-null before calling.
     */
    public boolean isSame(CustomerBankAddModel customerBankAddModel) {
        if (getAccount_Name().equals(customerBankAddModel.getAccount_Name()) &&
                getBank_Account().equals(customerBankAddModel.getBank_Account()) &&
                getBank_Name().equals(customerBankAddModel.getBank_Name()) &&
                getOpen_Bank().equals(customerBankAddModel.getOpen_Bank()) &&
                getRemark().equals(customerBankAddModel.getRemark()) &&
                getInterBank_Account().equals(customerBankAddModel.getInterBank_Account())) {

            return true;
        } else return false;
    }

    public String getAccount_Name() {
        return Account_Name;
    }

    public String getBank_Account() {
        return Bank_Account;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public String getInterBank_Account() {
        return InterBank_Account;
    }

    public String getOpen_Bank() {
        return Open_Bank;
    }

    public String getRemark() {
        return Remark;
    }

    public void setAccount_Name(String account_Name) {
        Account_Name = account_Name;
    }

    public void setBank_Account(String bank_Account) {
        Bank_Account = bank_Account;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public void setInterBank_Account(String interBank_Account) {
        InterBank_Account = interBank_Account;
    }

    public void setOpen_Bank(String open_Bank) {
        Open_Bank = open_Bank;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
