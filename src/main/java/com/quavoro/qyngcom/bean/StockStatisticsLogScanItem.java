/*
 * Holds one scanned logistics code with an integer id, which xUtils DbUtils maps onto the
 * StockStatisticsLogScanItem table.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "StockStatisticsLogScanItem")
public class StockStatisticsLogScanItem implements Serializable {
    @Id
    private int Id;

    private String  LogisticsCode;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }


    public String getLogisticsCode() {
        return LogisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        LogisticsCode = logisticsCode;
    }
}
