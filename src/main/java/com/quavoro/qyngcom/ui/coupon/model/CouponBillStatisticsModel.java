/*
 * Carries one statistics summary: a company name, a user name, a tip text, a count and a total
 * price. Only the total is reshaped, returned as text with a zero fraction removed.
 */
package com.quavoro.qyngcom.ui.coupon.model;

public class CouponBillStatisticsModel {

    private String CompanyName;
    private String Tip;
    private float TotalPrice;
    private String UserName;
    /**
     * Reads 0 until setNum is called.
     */
    private int Num;

    // Drops a zero fraction, e.g. "100.0" becomes "100"
    public String getTotalPrice() {
        // Float.toString gives "1250.0" for 1250f, which is cut to "1250"; 1250.75f keeps its
        // fraction as "1250.75".
        String value = String.format("%s", TotalPrice);
        if (value.endsWith(".0") || value.endsWith(".00")) {
            value = value.split("\\.")[0];
        }
        return value;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public int getNum() {
        return Num;
    }

    public String getTip() {
        return Tip;
    }

    public String getUserName() {
        return UserName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }

    public void setTotalPrice(float TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
