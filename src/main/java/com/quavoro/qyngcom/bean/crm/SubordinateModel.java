/*
 * Describes one subordinate found by a search: their id, name, pinyin, mobile, head picture,
 * department names and customer count, each held in a plain field with a getter and setter.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

/**
 * 搜索下属model
 */
public class SubordinateModel implements Serializable{
    /**
     * Stays 0 when never set, so a zero count cannot be told apart from a missing value.
     */
    private int CustomerCount;
    /**
     * The array is stored and returned by reference; changing it through getDeptList changes this
     * object's contents.
     */
    private String[] DeptList;
    private String SalerHeadPic;
    private int SalerId;

    public int getCustomerCount() {
        return CustomerCount;
    }

    public String[] getDeptList() {
        return DeptList;
    }

    public String getSalerHeadPic() {
        return SalerHeadPic;
    }

    public int getSalerId() {
        return SalerId;
    }

    public String getSalerMobile() {
        return SalerMobile;
    }

    public String getSalerName() {
        return SalerName;
    }

    public String getSalerPinYin() {
        return SalerPinYin;
    }

    public void setCustomerCount(int customerCount) {
        CustomerCount = customerCount;
    }

    public void setDeptList(String[] deptList) {
        DeptList = deptList;
    }

    public void setSalerHeadPic(String salerHeadPic) {
        SalerHeadPic = salerHeadPic;
    }

    public void setSalerId(int salerId) {
        SalerId = salerId;
    }

    public void setSalerMobile(String salerMobile) {
        SalerMobile = salerMobile;
    }

    public void setSalerName(String salerName) {
        SalerName = salerName;
    }

    public void setSalerPinYin(String salerPinYin) {
        SalerPinYin = salerPinYin;
    }

    /**
     * These three fields are declared after the accessors that use them, which Java allows; their
     * position has no effect on behaviour.
     */
    private String  SalerMobile;
    private String SalerName;
    private String SalerPinYin;


}
