/*
 * Describes one product line in a stock statistics list: code, name, spec, an int scanned
 * quantity, three quantity and stock figures kept as text, and a boolean enableEditPKCount flag.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class StockStatisticsProductModel implements Serializable {

    private String ProCode ;

    /**
     * ProName, ProSpec and StoreNum have getters only, so outside code can read them but cannot
     * assign them through this class.
     */
    private String ProName ;

    private String ProSpec ;

    private int ScanQuantity ;

    /**
     * PkQuantity is a String while ScanQuantity is an int, so comparing them needs parsing, for
     * example Integer.parseInt("5") before checking it against a ScanQuantity of 5.
     */
    private String PkQuantity ;

    private String StoreNum ;

    private String BizStoreNum;

    /**
     * Starts as false until setEnableEditPKCount(true) is called.
     */
    private boolean enableEditPKCount;

    public boolean isEnableEditPKCount() {
        return enableEditPKCount;
    }

    public void setEnableEditPKCount(boolean enableEditPKCount) {
        this.enableEditPKCount = enableEditPKCount;
    }

    public String getBizStoreNum() {
        return BizStoreNum;
    }

    public void setBizStoreNum(String bizStoreNum) {
        BizStoreNum = bizStoreNum;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public String getProName() {
        return ProName;
    }


    public String getProSpec() {
        return ProSpec;
    }

    public int getScanQuantity() {
        return ScanQuantity;
    }

    public void setScanQuantity(int scanQuantity) {
        ScanQuantity = scanQuantity;
    }

    public String getStoreNum() {
        return StoreNum;
    }

    public String getPkQuantity() {
        return PkQuantity;
    }

    public void setPkQuantity(String pkQuantity) {
        PkQuantity = pkQuantity;
    }
}
