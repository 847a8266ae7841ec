package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.StockProSelectModel;

import java.util.List;

/**
 * Products picked for a stock-taking (库存管理) upload without scans: they go up with quantity 0
 * and isClear 1. The selection belongs to the current circle customer.
 */
public interface StockProSelectDBI extends BaseDaoI {
    /**
     * Returns the current customer's selected products; never null.
     */
    List<StockProSelectModel> getProducts();


    /**
     * Empties the whole table, for every customer (after an upload).
     */
    boolean cleanAllData();
}
