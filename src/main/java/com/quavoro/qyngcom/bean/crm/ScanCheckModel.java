/*
 * Read-only holder of a CustomerModel, an int code and a tip string; with no setters, only
 * same-package code can assign its package-private fields.
 */
package com.quavoro.qyngcom.bean.crm;

public class ScanCheckModel{

    CustomerModel circle;
    int code;
    String tip;

    public CustomerModel getCircle() {
        return circle;
    }

    public int getCode() {
        return code;
    }

    public String getTip() {
        return tip;
    }
}
