/*
 * Carries one saler's id, name, mobile and area as a Serializable bean with plain getters and
 * setters and no validation.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

public class CustomerDutyAddModel implements Serializable{
    /**
     * A fixed serialVersionUID keeps the stream identity stable, so compatible changes such as
     * adding a field still let older serialized copies be read.
     */
    private static final long serialVersionUID = -5246560485186281986L;

    private String SalerArea;                    //所在区域
    /**
     * An int defaults to 0, so a model never given a SalerId reads back 0 rather than null.
     */
    private int SalerId;                         //所在业务员id
    private String SalerMobile;                  //所在业务员电话
    private String SalerName;                    //所在业务员姓名

    public String getSalerArea() {
        return SalerArea;
    }

    public int getSalerId() {
        return SalerId;
    }

    public String getSalerMobile() {
        return SalerMobile;
    }

    public String getSalerName() {
        return SalerName;
    }

    public void setSalerArea(String salerArea) {
        SalerArea = salerArea;
    }

    public void setSalerId(int salerId) {
        SalerId = salerId;
    }

    public void setSalerMobile(String salerMobile) {
        SalerMobile = salerMobile;
    }

    public void setSalerName(String salerName) {
        SalerName = salerName;
    }
}
