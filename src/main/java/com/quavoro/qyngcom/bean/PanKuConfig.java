/*
 * Holds three int switches that default to 1. Each *Enable method returns true only when its
 * switch is 0, so a new instance reports all three as false.
 */
package com.quavoro.qyngcom.bean;

public class PanKuConfig {

    /**
     * "ScanApkn": 1,
     * "BizApkn": 1,
     * "ClearApkn": 1
     */

    private int ScanApkn = 1;
    private int BizApkn = 1;
    private int ClearApkn = 1;

    public boolean bizApknEnable() {
        return BizApkn == 0;
    }

    public boolean clearApknEnable() {
        return ClearApkn == 0;
    }

    public boolean scanApknEnable() {
        return ScanApkn == 0;
    }
}
