package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.InventoryProductModel;

import java.util.List;

/**
 * Local product list for scanning (InventoryProductModel), filled from
 * Order.UPDATE_PRODUCT_LIST by ProductUpdataUtils.
 */
public interface TraceProductDBI extends BaseDaoI {
    /**
     * Returns the product with this product code, or null when it is not stored.
     */
    InventoryProductModel getProductByCode(String proCode);

    /**
     * True when the product is stored and its NeedScan flag is 1. Unknown products need no scan.
     */
    boolean isNeedScan(String proCode);

    /**
     * Stores the products, replacing the stored rows with the same Id.
     */
    boolean syncProduct(List<InventoryProductModel> products);
}
