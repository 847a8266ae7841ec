package com.quavoro.qyngcom.bean;

/**
 * Which view of the orders a list or detail asks for (OrderTypeEntity.QueryType; also passed
 * between the order screens as the int extra queryTypeEnum).
 */
public enum QueryTypeEnum {
    /**
     * Orders of the circle customer being served (the trace order lists).
     */
    管理(1),
    /**
     * The user's own orders.
     */
    我的订单(2),
    /**
     * Orders the user uploaded (upload log).
     */
    上传日志(3),
    /**
     * An order opened from a message.
     */
    消息(4);

    private final int code;

    QueryTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant with this code, or null.
     */
    public static QueryTypeEnum valueOf(int code) {
        for (QueryTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
