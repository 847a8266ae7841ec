/*
 * Mutable record for one scanned barcode and its product details, mapped to a table by the xUtils
 * database annotations.
 */
package com.quavoro.qyngcom.model.entity;

import com.lidroid.xutils.db.annotation.Id;

public class StoreScanEntity {
    @Id
    private int id;
    private String BarCodeNumber;
    private String ProCode;
    private String ProSpecifications;
    private String ProName;
    private String storeProId;
    /**
     * Held as a long, and defaults to 0 when unset.
     */
    private long SpecificationsTime;

    public String getBarCodeNumber() {
        return BarCodeNumber;
    }

    public int getId() {
        return id;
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

    public long getSpecificationsTime() {
        return SpecificationsTime;
    }

    /**
     * Stored as given: null and empty barcodes are not rejected.
     */
    public void setBarCodeNumber(String barCodeNumber) {
        BarCodeNumber = barCodeNumber;
    }

    /**
     * Accepts any int, and no check is made against existing rows.
     */
    public void setId(int id) {
        this.id = id;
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

    public void setSpecificationsTime(long specificationsTime) {
        SpecificationsTime = specificationsTime;
    }
}
