/*
 * Holds a page index and an order type as strings, each with a plain getter and setter.
 */
package com.quavoro.qyngcom.bean;

public class ModelLogCircle {
    private String PageIndex;//当前页

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    private String OrderType;

}
