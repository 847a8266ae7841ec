/*
 * Holds two counts, one for active items and one for bound items, both plain ints that read 0
 * until set.
 */
package com.quavoro.qyngcom.ui.coupon.model;

public class ManageTraModel {

    private int ActiveNum;
    private int BindNum;

    public int getActiveNum() {
        return ActiveNum;
    }

    public int getBindNum() {
        return BindNum;
    }

    public void setActiveNum(int ActiveNum) {
        this.ActiveNum = ActiveNum;
    }

    public void setBindNum(int BindNum) {
        this.BindNum = BindNum;
    }
}
