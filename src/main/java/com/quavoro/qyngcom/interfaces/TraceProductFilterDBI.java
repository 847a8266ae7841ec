package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.InventoryProductFilterModel;

import java.util.List;

/**
 * The circle customer's own product list (自有方案台账, Order.SelfList), filled by
 * ProductUpdataUtils.
 */
public interface TraceProductFilterDBI extends BaseDaoI {

    /**
     * Replaces the current customer's stored products with these. A null list changes nothing.
     */
    boolean syncProduct(List<InventoryProductFilterModel> products);
}
