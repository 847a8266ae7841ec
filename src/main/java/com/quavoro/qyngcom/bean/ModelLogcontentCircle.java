/*
 * Holds an order number and an order type as strings with plain accessors; the order number marks
 * where the previous query ended.
 */
package com.quavoro.qyngcom.bean;

public class ModelLogcontentCircle {
    private String OrderNumber;//上次查询的最后一条的订单号
    private String OrderType;

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }
}
