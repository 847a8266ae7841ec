/*
 * Records one product within a statistics log entry: its code, name and spec, an int ScanQuantity,
 * and the list of StockStatisticsLogScanItem codes scanned for it.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class StockStatisticsLogProductModel implements Serializable {

    private int Id;

    private String ProCode ;

    private String ProName ;

    private String ProSpec;


    /**
     * Stored apart from ScanCodeDetails, and nothing here keeps it equal to the list size, so
     * three scan items with a ScanQuantity of 2 can be represented.
     */
    private int ScanQuantity ;

    /**
     * Null until it is set, so code that reads the details must guard against null before
     * iterating.
     */
    private List<StockStatisticsLogScanItem> ScanCodeDetails;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProSpec() {
        return ProSpec;
    }

    public void setProSpec(String proSpec) {
        ProSpec = proSpec;
    }

    public List<StockStatisticsLogScanItem> getScanCodeDetails() {
        return ScanCodeDetails;
    }

    public void setScanCodeDetails(List<StockStatisticsLogScanItem> scanCodeDetails) {
        ScanCodeDetails = scanCodeDetails;
    }

    public int getScanQuantity() {
        return ScanQuantity;
    }

    public void setScanQuantity(int scanQuantity) {
        ScanQuantity = scanQuantity;
    }
}
