/*
 * Lists the order kinds, each with an integer code. The three apply kinds also carry the Activity
 * class that opens their apply page. valueOf(int) finds a kind from its code.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.ui.order.AllotApplyActivity;
import com.quavoro.qyngcom.ui.order.RefundApplyActivity;
import com.quavoro.qyngcom.ui.order.SendOutApplyActivity;

public enum OrderType {

    发货单(1),
    退货单(2),
    调货单(3),
    //申请单
    发货申请单(7, SendOutApplyActivity.class),
    退货申请单(8, RefundApplyActivity.class),
    调货申请单(9, AllotApplyActivity.class),

    //盘单
    盘库(14),
    发货单_分离(15),
    退货单_分离(16),
    调货单_分离(17),

    //激活扫描
    激活扫描(180),

    //库存管理
    库存管理(122),

    ;



    private int code;
    /**
     * Set only by the two-argument constructor, so it is null for every kind except 发货申请单, 退货申请单
     * and 调货申请单.
     */
    private Class applyPage;

    OrderType(int code) {
        this.code = code;
    }

    OrderType(int code, Class applyPage) {
        this.code = code;
        this.applyPage = applyPage;
    }


    /**
     * Linear scan in declaration order; for example, 8 gives 退货申请单, and a code such as 4 that no
     * constant has gives null.
     */
    public static OrderType valueOf(int code) {
        for (OrderType type : OrderType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public Class getApplyPage() {
        return applyPage;
    }

    public int getCode() {
        return code;
    }

    public void setApplyPage(Class applyPage) {
        this.applyPage = applyPage;
    }

    /**
     * Changes the shared constant for the whole process, so a later valueOf(int) looks up the new
     * code.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
