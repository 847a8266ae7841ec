/*
 * Groups the coupons of one date with a bound count and a money total. Unlike the other bill
 * models, its money getter returns the raw float, not formatted text.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.util.List;

public class CouponBillModel {

    private float Sale_Money;
    private int Bind_Num;
    private String Date;
    /**
     * Holds CouponModel items; this class is not Serializable, even though its items are.
     */
    private List<CouponModel> Tickets;

    public int getBind_Num() {
        return Bind_Num;
    }

    public String getDate() {
        return Date;
    }

    public float getSale_Money() {
        return Sale_Money;
    }

    public List<CouponModel> getTickets() {
        return Tickets;
    }

    public void setBind_Num(int Bind_Num) {
        this.Bind_Num = Bind_Num;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setSale_Money(int Sale_Money) {
        this.Sale_Money = Sale_Money;
    }

    public void setTickets(List<CouponModel> Tickets) {
        this.Tickets = Tickets;
    }

}
