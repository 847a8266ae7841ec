/*
 * Maps an order type code to the Chinese label prefixes used on screen. Type 1 is outbound, 2 is
 * return and 3 is transfer. getNumTitel gives the quantity label, and getNavTitel gives the
 * destination label.
 */
package com.quavoro.qyngcom.utils;

public class OutManagerUtil {
    public static final int action_chuku = 1;
    public static final int action_tuihuo = 2;
    public static final int action_diaohuohuo = 3;

    public static String getNumTitel (int orderType){
        String title = "";
        // A type other than 1, 2 or 3 leaves the empty string.
        switch (orderType) {
            case action_chuku:
                title = "出库数量：";
                break;
            case action_tuihuo:
                title = "退货数量：";
                break;
            case action_diaohuohuo:
                title = "调货数量：";
                break;
        }

        return title;
    }

    public static String getNavTitel (int orderType){
        String title = "";
        switch (orderType) {
            case action_chuku:
                title = "发往：";
                break;
            case action_tuihuo:
                title = "退往：";
                break;
            case action_diaohuohuo:
                title = "调往：";
                break;
        }

        return title;
    }

}
