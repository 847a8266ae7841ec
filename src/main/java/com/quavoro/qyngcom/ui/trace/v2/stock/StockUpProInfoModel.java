/*
 * Plain data holder for one product line: code, name, specification, a clear flag, a scanned
 * quantity and the list of scanned box codes, each wrapped in StockScanBarNumberModel.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import java.util.List;

public class StockUpProInfoModel {
    /**
     * Held as an int, not a boolean, and 0 when never set.
     */
    private int IsClear;
    private String ProCode;
    private String ProName;
    private String ProSpecifications;
    /**
     * Null until set; the getter returns this same list.
     */
    private List<StockScanBarNumberModel> ScanCodeDetails;
    /**
     * Set on its own; nothing here keeps it in step with the size of ScanCodeDetails.
     */
    private int ScanQuantity;

    /**
     * Static nested class, so instances need no enclosing StockUpProInfoModel; each holds one box
     * code string.
     */
    public static class StockScanBarNumberModel {
        private String BarCodeNumber; //产品箱码

        public String getBarCodeNumber() {
            return BarCodeNumber;
        }

        public void setBarCodeNumber(String barCodeNumber) {
            BarCodeNumber = barCodeNumber;
        }
    }

    public int getIsClear() {
        return IsClear;
    }

    public String getProCode() {
        return ProCode;
    }

    public String getProName() {
        return ProName;
    }

    public String getProSpecifications() {
        return ProSpecifications;
    }

    public List<StockScanBarNumberModel> getScanCodeDetails() {
        return ScanCodeDetails;
    }

    public int getScanQuantity() {
        return ScanQuantity;
    }

    public void setIsClear(int isClear) {
        IsClear = isClear;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public void setProSpecifications(String proSpecifications) {
        ProSpecifications = proSpecifications;
    }

    public void setScanCodeDetails(List<StockScanBarNumberModel> scanCodeDetails) {
        ScanCodeDetails = scanCodeDetails;
    }

    public void setScanQuantity(int scanQuantity) {
        ScanQuantity = scanQuantity;
    }
}
