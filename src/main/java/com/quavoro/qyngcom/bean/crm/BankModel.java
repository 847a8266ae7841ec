/*
 * Holds one bank account record as five strings (account name, account number, bank name, opening
 * bank and a picture id), exposed through getters and setters that store and return values
 * unchanged.
 */
package com.quavoro.qyngcom.bean.crm;

public class BankModel {
    private String Account_Name;
    private String Bank_Account;
    private String Bank_Name;
    private String Open_Bank;
    /**
     * A string id rather than image data; this class never resolves it.
     */
    private String Pic_Id;

    public String getAccount_Name() {
        return Account_Name;
    }

    public String getBank_Account() {
        return Bank_Account;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public String getOpen_Bank() {
        return Open_Bank;
    }

    public String getPic_Id() {
        return Pic_Id;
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

    public void setOpen_Bank(String open_Bank) {
        Open_Bank = open_Bank;
    }

    public void setPic_Id(String pic_Id) {
        Pic_Id = pic_Id;
    }
}
