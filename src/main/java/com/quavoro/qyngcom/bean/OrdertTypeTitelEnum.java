/*
 * Holds, for each of the three order kinds, the label texts shown for that kind: a type prefix,
 * per-item titles for the ordered and real quantities, and titles for their totals. valueOf(int)
 * picks the set for an order code, and the getters hand out each label. The codes 1 to 3 match the
 * first three codes in OrderType, but nothing here links the two enums.
 */
package com.quavoro.qyngcom.bean;

public enum OrdertTypeTitelEnum {

    /**
     * Argument order is code, type prefix, per-item ordered title, per-item real title, ordered
     * total title and real total title.
     */
    发货单(1,"发货-","应发数量:","实发数量:","应发数量合计:","实发数量合计:"),
    退货单(2,"退货-","应退数量:","实退数量:","应退数量合计:","实退数量合计:"),
    调货单(3,"调货-","应调数量:","实调数量:","应调数量合计:","实调数量合计:");

    /**
     * These fields have package access, so same-package code can read or change them without going
     * through the accessors.
     */
    int code;

    String type;
    String OrderQuantityTitle;//应交数量
    String RealQuantityTitle;//实交数量

    String TotalOrderQuantityTitle;//商品应交数量总和
    String TotalRealQuantityTitle;//商品实交数量总和

    OrdertTypeTitelEnum(int code, String type, String orderQuantityTitle, String realQuantityTitle, String totalOrderQuantityTitle, String totalRealQuantityTitle) {
        this.code = code;
        this.type = type;
        OrderQuantityTitle = orderQuantityTitle;
        RealQuantityTitle = realQuantityTitle;
        TotalOrderQuantityTitle = totalOrderQuantityTitle;
        TotalRealQuantityTitle = totalRealQuantityTitle;
    }

    /**
     * For example, 2 returns 退货单, whose getType gives "退货-" and whose getOrderQuantityTitle gives
     * "应退数量:"; any code besides 1, 2 or 3 gives null.
     */
    public static OrdertTypeTitelEnum valueOf(int code) {
        for (OrdertTypeTitelEnum otte : OrdertTypeTitelEnum.values()) {
            if (otte.getCode() == code) {
                return otte;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getOrderQuantityTitle() {
        return OrderQuantityTitle;
    }

    public String getRealQuantityTitle() {
        return RealQuantityTitle;
    }

    public String getTotalOrderQuantityTitle() {
        return TotalOrderQuantityTitle;
    }

    public String getTotalRealQuantityTitle() {
        return TotalRealQuantityTitle;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes the code on the one shared constant, which changes what valueOf(int) finds for every
     * caller.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setOrderQuantityTitle(String orderQuantityTitle) {
        OrderQuantityTitle = orderQuantityTitle;
    }

    public void setRealQuantityTitle(String realQuantityTitle) {
        RealQuantityTitle = realQuantityTitle;
    }

    public void setTotalOrderQuantityTitle(String totalOrderQuantityTitle) {
        TotalOrderQuantityTitle = totalOrderQuantityTitle;
    }

    public void setTotalRealQuantityTitle(String totalRealQuantityTitle) {
        TotalRealQuantityTitle = totalRealQuantityTitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
