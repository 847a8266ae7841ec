package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.OrderLocalInfoModel;

/**
 * Drafts of the apply forms (发货申请单, 退货申请单, 调货申请单): what the user filled in but has not
 * submitted, one per order type. The approval grid shows a dot for a type that has one.
 */
public interface SaleOrderDBI extends BaseDaoI {

    /**
     * True when a draft of this type is stored.
     */
    boolean hasCache(OrderType orderType);

    /**
     * The stored draft of this type, or null.
     */
    OrderLocalInfoModel getCache(OrderType orderType);

    /**
     * Stores the draft, replacing the one of the same type.
     */
    boolean saveCache(OrderType orderType, OrderLocalInfoModel model);

    /**
     * Removes the draft of this type (after a successful submit, or when the user discards it).
     */
    boolean clearCache(OrderType orderType);
}
