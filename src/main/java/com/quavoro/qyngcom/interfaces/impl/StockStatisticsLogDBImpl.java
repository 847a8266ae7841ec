/*
 * Keeps a list of stock statistics log scan items in a database of its own, named by DB_NAME and
 * passed to the BaseDaoImpl constructor. saveScanDetail replaces every stored item with the given
 * list, and getScanDetails reads them back twenty at a time.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.bean.StockStatisticsLogScanItem;
import com.quavoro.qyngcom.interfaces.StockStatisticsLogDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class StockStatisticsLogDBImpl extends BaseDaoImpl implements StockStatisticsLogDBI {
    private static String DB_NAME = "stock_statistics_log";

    public StockStatisticsLogDBImpl() {
        super(DB_NAME);
    }

    @Override
    public boolean saveScanDetail(List<StockStatisticsLogScanItem> list) {
        try {
            // Existing items are deleted first, so each save leaves only the new list. The method
            // returns false when any database step throws.
            if(dbUtils.tableIsExist(StockStatisticsLogScanItem.class)) {
                dbUtils.deleteAll(StockStatisticsLogScanItem.class);
            }

            dbUtils.saveAll(list);

            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    private final int PAGE_SIZE = 10;

    @Override
    public List<StockStatisticsLogScanItem> getScanDetails(int page) {
        try {
            // Pages start at 0: page 0 returns rows 1 to 20, and page 2 skips 40 rows and returns
            // rows 41 to 60. A DbException yields an empty list.
            return dbUtils.findAll(Selector.from(StockStatisticsLogScanItem.class).offset(page * 20).limit(20));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
