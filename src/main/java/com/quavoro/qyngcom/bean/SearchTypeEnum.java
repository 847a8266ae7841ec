package com.quavoro.qyngcom.bean;

/**
 * Direction of the orders an order list asks for (OrderTypeEntity.SearchType), seen from the
 * circle customer.
 */
public enum SearchTypeEnum {
    全部(0),
    /**
     * Orders coming in to the customer.
     */
    入库(1),
    /**
     * Orders going out from the customer.
     */
    出库(2),
    /**
     * Transfers within the customer's area.
     */
    区域内调货(3);

    private final int code;

    SearchTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant with this code, or null.
     */
    public static SearchTypeEnum valueOf(int code) {
        for (SearchTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
