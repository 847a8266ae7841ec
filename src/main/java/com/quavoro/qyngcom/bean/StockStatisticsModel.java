/*
 * Wraps a list of StockStatisticsProductModel rows together with a last-upload time string and an
 * AdjustPkCountFlag string.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class StockStatisticsModel implements Serializable {
    private String LastUploadTime ;

    /**
     * Has a getter but no setter, so outside code can read this flag but cannot assign it through
     * this class.
     */
    private String AdjustPkCountFlag;

    /**
     * A field named List does not clash with java.util.List, because Java keeps type names and
     * variable names apart; the getter's fully qualified element type names the same class in this
     * package.
     */
    private List<StockStatisticsProductModel> List;

    public String getAdjustPkCountFlag() {
        return AdjustPkCountFlag;
    }

    public String getLastUploadTime() {
        return LastUploadTime;
    }

    public void setLastUploadTime(String lastUploadTime) {
        LastUploadTime = lastUploadTime;
    }

    public List<com.quavoro.qyngcom.bean.StockStatisticsProductModel> getList() {
        return List;
    }

    public void setList(List<com.quavoro.qyngcom.bean.StockStatisticsProductModel> list) {
        List = list;
    }
}
