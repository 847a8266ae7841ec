/*
 * Holds three separate counts and a list of CustomerModel entries as one Serializable result, with
 * plain accessors.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;
import java.util.List;

public class MyNumberModel implements Serializable{
    private  int xjsNum;
    /**
     * The counts are set on their own and are not derived from this list, so they need not match
     * its size.
     */
    private List<CustomerModel> list;
    private int lssNum;
    private  int sptNum;

    public List<CustomerModel> getList() {
        return list;
    }

    public int getLssNum() {
        return lssNum;
    }

    public int getSptNum() {
        return sptNum;
    }

    public int getXjsNum() {
        return xjsNum;
    }

    public void setList(List<CustomerModel> list) {
        this.list = list;
    }

    public void setLssNum(int lssNum) {
        this.lssNum = lssNum;
    }

    public void setSptNum(int sptNum) {
        this.sptNum = sptNum;
    }

    public void setXjsNum(int xjsNum) {
        this.xjsNum = xjsNum;
    }
}
