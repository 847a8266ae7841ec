package com.quavoro.qyngcom.interfaces.trace;

import com.quavoro.qyngcom.bean.trace.InventoryOrderGiftModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

/**
 * Gift (赠品) counts of sale orders, per order and product. The sale uploaders send them as
 * separate 赠品 detail lines.
 */
public interface InventoryOrderGiftDBI extends BaseDaoI {
    /**
     * Returns the stored row, or null when no count was entered for the product.
     */
    InventoryOrderGiftModel getProductGiftModel(String orderNumber, String proCode);

    /**
     * Returns the product's gift count, 0 when none is stored.
     */
    long getProductGiftCount(String orderNumber, String proCode);

    /**
     * Returns the sum of the order's gift counts.
     */
    long getOrderGiftCount(String orderNumber);

    /**
     * Stores the product's gift count, creating the row when needed.
     */
    boolean updataGiftCount(String orderNumber, String proCode, long giftCount);

    /**
     * Removes the product's gift count (its scans were cleared).
     */
    boolean deleteOrderGiftCount(String orderNumber, String proCode);

    /**
     * Removes all gift counts of the order (it was uploaded).
     */
    boolean clearOrderGiftCount(String orderNumber);
}
