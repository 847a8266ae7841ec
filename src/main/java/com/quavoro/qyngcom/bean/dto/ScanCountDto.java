/*
 * Serializable summary of one scan session: total ordered, real and premium quantities as doubles
 * and a count of scans as an int, kept in plain fields with getters and setters.
 */
package com.quavoro.qyngcom.bean.dto;

import java.io.Serializable;

public class ScanCountDto implements Serializable {
    private double totalOrderQuantity;
    private double totalRealQuantity;
    /**
     * An int while the other totals are doubles, so it can only hold whole scan counts.
     */
    private int totalScanQuantity;

    public double getTotalOrderQuantity() {
        return totalOrderQuantity;
    }

    public double getTotalRealQuantity() {
        return totalRealQuantity;
    }

    public int getTotalScanQuantity() {
        return totalScanQuantity;
    }

    /**
     * The lowercase p gives the bean property name totalpremiumQuantity, which differs in case
     * from the other totals.
     */
    public double getTotalpremiumQuantity() {
        return totalpremiumQuantity;
    }

    /**
     * Declared after its getter, which Java allows; it defaults to 0.0 until set.
     */
    private double totalpremiumQuantity;

    public void setTotalOrderQuantity(double totalOrderQuantity) {
        this.totalOrderQuantity = totalOrderQuantity;
    }

    public void setTotalRealQuantity(double totalRealQuantity) {
        this.totalRealQuantity = totalRealQuantity;
    }

    public void setTotalScanQuantity(int totalScanQuantity) {
        this.totalScanQuantity = totalScanQuantity;
    }

    public void setTotalpremiumQuantity(double totalpremiumQuantity) {
        this.totalpremiumQuantity = totalpremiumQuantity;
    }
}
