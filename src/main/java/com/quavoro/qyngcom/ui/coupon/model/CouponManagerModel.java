/*
 * Describes one entry with an id, a name, an address, a mobile number and a ticket count. It is
 * Serializable, and every field is a String or an int.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.io.Serializable;

public class CouponManagerModel implements Serializable {

    private String Lss_Address;
    /**
     * An int that reads 0 until setLss_Id runs, so 0 cannot tell an unset id from a real one.
     */
    private int Lss_Id;
    private String Lss_Mobile;
    private String Lss_Name;
    /**
     * Stored as given; nothing here counts tickets.
     */
    private int Ticket_Count;

    public String getLss_Address() {
        return Lss_Address;
    }

    public int getLss_Id() {
        return Lss_Id;
    }

    public String getLss_Mobile() {
        return Lss_Mobile;
    }

    public String getLss_Name() {
        return Lss_Name;
    }

    public int getTicket_Count() {
        return Ticket_Count;
    }

    public void setLss_Address(String Lss_Address) {
        this.Lss_Address = Lss_Address;
    }

    public void setLss_Id(int Lss_Id) {
        this.Lss_Id = Lss_Id;
    }

    public void setLss_Mobile(String Lss_Mobile) {
        this.Lss_Mobile = Lss_Mobile;
    }

    public void setLss_Name(String Lss_Name) {
        this.Lss_Name = Lss_Name;
    }

    public void setTicket_Count(int Ticket_Count) {
        this.Ticket_Count = Ticket_Count;
    }
}
