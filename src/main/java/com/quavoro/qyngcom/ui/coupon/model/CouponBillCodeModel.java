/*
 * Holds one bill: an order with its creation time, state text, two order numbers and a price, plus
 * a list of CouponBillStateModel entries. Only the price is reshaped on the way out, returned as
 * text instead of a float.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.util.List;

public class CouponBillCodeModel {

    /**
     * Stays null until setBillDetailList runs; the getter returns this same list object, so a
     * caller's edits to it show up here.
     */
    private List<CouponBillStateModel> BillDetailList;
    private String CreateTime;
    private String OrderNo;
    private float Price;
    private String State;
    private String WxOrderNo;

    // Drops a zero fraction, e.g. "100.0" becomes "100"
    public String getPrice() {
        // "%s" on a float uses Float.toString, so 25.0f gives "25.0" and is cut to "25", while
        // 25.5f stays "25.5".
        String value = String.format("%s", Price);
        if (value.endsWith(".0") || value.endsWith(".00")) {
            value = value.split("\\.")[0];
        }
        return value;
    }

    public List<CouponBillStateModel> getBillDetailList() {
        return BillDetailList;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getState() {
        return State;
    }

    public String getWxOrderNo() {
        return WxOrderNo;
    }

    public void setBillDetailList(List<CouponBillStateModel> billDetailList) {
        BillDetailList = billDetailList;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public void setState(String state) {
        State = state;
    }

    public void setWxOrderNo(String wxOrderNo) {
        WxOrderNo = wxOrderNo;
    }
}
