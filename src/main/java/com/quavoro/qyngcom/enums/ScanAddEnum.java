package com.quavoro.qyngcom.enums;

/**
 * How a seed code got into an order (OrderScanEntity.scanType): one pack at a time, or with its
 * whole pallet (the packs of one pallet share a parentCode). Rows written by the non-seed
 * scanners keep the default 0, i.e. 按包新增.
 */
public enum ScanAddEnum {
    按包新增(0),
    按托新增(1);

    public final int code;

    ScanAddEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
