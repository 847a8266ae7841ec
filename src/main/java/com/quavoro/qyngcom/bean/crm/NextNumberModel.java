/*
 * Holds three integer counts together with a list of SubordinateModel entries, exposed through
 * plain getters and setters with no checks or derived values.
 */
package com.quavoro.qyngcom.bean.crm;

import java.util.List;

public class NextNumberModel{
    private int lssNum;
    private int sptNum;
    private int xjsNum;
    /**
     * Null until setList is called; the same list reference is stored and returned, so a caller's
     * later changes to it show through here.
     */
    private List<SubordinateModel> list;

    public List<SubordinateModel> getList() {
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

    public void setList(List<SubordinateModel> list) {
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
