package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.RemarkModel;

/**
 * The remark (备注) sent with a stock-taking (库存管理) upload; one per circle customer.
 */
public interface StockRemarkDBI extends BaseDaoI {
    /**
     * Returns the current customer's remark, or null when none is stored.
     */
    RemarkModel getData();

    /**
     * Stores the remark as the current customer's remark.
     */
    boolean saveRemark(RemarkModel remarkModel);

    /**
     * Empties the whole table, for every customer (after an upload).
     */
    boolean cleanAllData();
}
