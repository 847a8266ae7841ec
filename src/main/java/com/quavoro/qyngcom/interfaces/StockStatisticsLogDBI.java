/*
 * Declares paged reading of scan-detail log items and batch saving of them, the save reporting a
 * boolean.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.StockStatisticsLogScanItem;

import java.util.List;

public interface StockStatisticsLogDBI {
    List<StockStatisticsLogScanItem> getScanDetails(int page);

    boolean saveScanDetail(List<StockStatisticsLogScanItem> models);
}
