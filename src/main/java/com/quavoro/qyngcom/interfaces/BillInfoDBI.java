package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;

import java.util.List;

/**
 * Hand-over of one product line of a viewed order (BillInfoActivity, SignInfoActivity) to
 * InfoProductsActivity. The line and its scanned codes can be too large for an Intent, so they go
 * through the database; only the order number travels in the Intent. The store holds one line at a
 * time: each save replaces the previous one.
 */
public interface BillInfoDBI extends BaseDaoI {

    /**
     * Replaces the stored line with this one and its ScanCodeDetails. False when the write failed.
     */
    boolean saveInventoryOrderDetailModel(InventoryOrderDetailModel model);

    /**
     * The stored line of this order, with ScanCodeDetails filled; null when none is stored.
     */
    InventoryOrderDetailModel getInventoryOrderDetailModel(String orderNumber);

    /**
     * The stored scanned codes of this order, in the order they were saved.
     */
    List<InventoryVipLogModel> getScanCodeDetails(String orderNumber);
}
