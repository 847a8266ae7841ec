/*
 * Links each order status code, from -1 to 11, to a constant and a colour resource id from
 * R.color. valueOf(int) turns a code back into its constant.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.R;

public enum MarkTypeEnum {

    /***
     *
     ......订单状态......
     未提交0
     审批中1
     审批通过2
     审批拒绝3
     等待复核4
     复核拒绝5
     已下单6
     已出库7
     已签收8
     全部9
     未扫描 10;
     未上传 11;
     ......订单状态......
     */
    订单取消(-1, R.color.mark_gray),
    未提交(0, R.color.mark_black),
    审批中(1, R.color.mark_red),
    审批通过(2, R.color.mark_blue),
    审批拒绝(3, R.color.mark_red),
    等待复核(4, R.color.mark_blue),
    复核拒绝(5, R.color.mark_red),
    已下单(6, R.color.mark_blue),
    已出库(7, R.color.mark_red),
    已签收(8, R.color.mark_gray),
    /**
     * Built with the one-argument constructor, so its colour field stays 0 and getColor returns 0,
     * not a colour resource.
     */
    全部(9),
    未扫描 (10,R.color.mark_red),
    未上传 (11,R.color.mark_blue),

    ;

    private int code;
    private int color_2;

    MarkTypeEnum(int code) {
        this.code = code;
    }

    MarkTypeEnum(int code, int color_2) {
        this.code = code;
        this.color_2 = color_2;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches, or null
     * for unknown codes such as 12. It overloads the built-in valueOf(String) and does not replace
     * it.
     */
    public static MarkTypeEnum valueOf(int code) {
        for (MarkTypeEnum mte : MarkTypeEnum.values()) {
            if (mte.getCode() == code) {
                return mte;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public int getColor() {
        return color_2;
    }

    /**
     * Enum constants are single shared instances, so this changes the code everywhere in the
     * process, including what valueOf(int) will match.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setColor(int color) {
        this.color_2 = color;
    }
}
