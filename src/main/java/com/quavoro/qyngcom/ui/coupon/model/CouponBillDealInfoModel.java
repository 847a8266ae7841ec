/*
 * Holds one deal line with a buyer's name and mobile, a creation time, a count, an order id and a
 * price. It is Serializable, and every field is a String or a primitive.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.io.Serializable;

public class CouponBillDealInfoModel implements Serializable{

    private String BuyerMobile;
    private String BuyerName;
    private String CreateTime;
    /**
     * Num and OrderId read 0 until their setters are called.
     */
    private int Num;
    private int OrderId;
    private float Price;

    // Drops a zero fraction, e.g. "100.0" becomes "100"
    public String getPrice() {
        String value = String.format("%s", Price);
        if (value.endsWith(".0") || value.endsWith(".00")) {
            // split keeps the sign with the whole part, so -3.0f gives "-3.0" and then "-3".
            value = value.split("\\.")[0];
        }
        return value;
    }

    public String getBuyerMobile() {
        return BuyerMobile;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getNum() {
        return Num;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setBuyerMobile(String BuyerMobile) {
        this.BuyerMobile = BuyerMobile;
    }

    public void setBuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }
}
