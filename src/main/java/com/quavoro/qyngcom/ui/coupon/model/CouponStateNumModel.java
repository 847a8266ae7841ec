/*
 * Holds four coupon counts, for active, bound and disabled coupons and a total, each read and
 * written as a plain int.
 */
package com.quavoro.qyngcom.ui.coupon.model;

public class CouponStateNumModel {

    private int Active;
    private int Bind;
    private int Disable;
    /**
     * Set on its own; nothing here adds up the other three counts.
     */
    private int Total;

    public int getActive() {
        return Active;
    }

    public int getBind() {
        return Bind;
    }

    public int getDisable() {
        return Disable;
    }

    public int getTotal() {
        return Total;
    }

    public void setActive(int Active) {
        this.Active = Active;
    }

    public void setBind(int Bind) {
        this.Bind = Bind;
    }

    public void setDisable(int Disable) {
        this.Disable = Disable;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }
}
