/*
 * Bundles a CircleCommonModel with an integer code and a tip string. The fields are
 * package-private, so classes in this package can reach them directly as well as through the
 * accessors.
 */
package com.quavoro.qyngcom.bean;

public class ScanLssModel {
     CircleCommonModel circle;

     int code;

     String tip;

    public CircleCommonModel getCircle() {
        return circle;
    }

    public void setCircle(CircleCommonModel circle) {
        this.circle = circle;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
