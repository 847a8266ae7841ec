/*
 * Carries the outcome of checking a coupon: a result code, a tip message, the ticket found, and
 * flags for showing its info, allowing an operation and enabling details. isError reads only Code.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import android.text.TextUtils;

public class CouponCheckModel {

    private String Code;
    private String Tip;
    /**
     * Stays null unless setTicket is called; readers should check it before use.
     */
    private CouponModel Ticket;
    private boolean ShowTicketInfo;
    private boolean CanOp;
    private boolean DetailEnable;

    // An empty code or one starting with "1" counts as an error
    public boolean isError() {
        // TextUtils.isEmpty is true for null as well as "", so an unset Code also counts as an
        // error. Otherwise only the first character matters: "10" gives true, while "01" and "200"
        // give false.
        if (!TextUtils.isEmpty(Code)) {
            if (Code.startsWith("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public String getCode() {
        return Code;
    }

    public CouponModel getTicket() {
        return Ticket;
    }

    public String getTip() {
        return Tip;
    }

    public boolean isCanOp() {
        return CanOp;
    }

    public boolean isDetailEnable() {
        return DetailEnable;
    }

    public boolean isShowTicketInfo() {
        return ShowTicketInfo;
    }

    public void setCanOp(boolean CanOp) {
        this.CanOp = CanOp;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setDetailEnable(boolean DetailEnable) {
        this.DetailEnable = DetailEnable;
    }

    public void setShowTicketInfo(boolean ShowTicketInfo) {
        this.ShowTicketInfo = ShowTicketInfo;
    }

    public void setTicket(CouponModel Ticket) {
        this.Ticket = Ticket;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }
}
