/*
 * Sums up deals for one date: order and ticket counts, a total price and the list of
 * CouponBillDealInfoModel lines behind them. Both classes are Serializable, so the whole object
 * can be serialized whenever the list's own class supports it.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.io.Serializable;
import java.util.List;

public class CouponBillDealModel implements Serializable {

    private int SaleOrderNum;
    private int SaleTicketNum;
    private float Price;
    private String Date;
    /**
     * Null until set; getBillDetailList returns this same list, not a copy.
     */
    private List<CouponBillDealInfoModel> BillDetailList;

    // Drops a zero fraction, e.g. "100.0" becomes "100"
    public String getPrice() {
        String value = String.format("%s", Price);
        if (value.endsWith(".0") || value.endsWith(".00")) {
            // A zero price prints as "0.0", so it comes back as "0" rather than an empty string.
            value = value.split("\\.")[0];
        }
        return value;
    }

    public List<CouponBillDealInfoModel> getBillDetailList() {
        return BillDetailList;
    }

    public String getDate() {
        return Date;
    }

    public int getSaleOrderNum() {
        return SaleOrderNum;
    }

    public int getSaleTicketNum() {
        return SaleTicketNum;
    }

    public void setBillDetailList(List<CouponBillDealInfoModel> BillDetailList) {
        this.BillDetailList = BillDetailList;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setSaleOrderNum(int SaleOrderNum) {
        this.SaleOrderNum = SaleOrderNum;
    }

    public void setSaleTicketNum(int SaleTicketNum) {
        this.SaleTicketNum = SaleTicketNum;
    }
}
