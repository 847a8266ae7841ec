package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * 价格协议: the price agreed for one product within one circle, as returned by
 * S/Agreement/GetByCircleAndProduct (fields named as the server sends them).
 */
public class CirclePriceAgreementModel implements Serializable {
    private String Id;
    private String CircleId;
    private String ProCode;
    private String ProName;
    /** 协议价格*/
    private double Price;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
