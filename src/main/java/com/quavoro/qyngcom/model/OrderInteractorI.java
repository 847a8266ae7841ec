package com.quavoro.qyngcom.model;

import com.quavoro.qyngcom.model.entity.OrderTypeEntity;

/**
 * Order queries of the trace screens; the answers go to an OrderListInteractorI.
 */
public interface OrderInteractorI {

    /**
     * Loads one order by its id (a message's data id, or an order number) and order type
     * (OrderType code) from /Service/Order/GetDetailById.
     */
    void GetDetailById(String id, int orderType);

    /**
     * Loads one order with its product lines by order number and order type (OrderType code) from
     * /Service/InventoryVipCenter/GetDetailsByOrderNo.
     */
    void GetDetailsByOrderNo(String orderNumber, int orderType);

    /**
     * Loads one page of orders matching the filter from /Service/InventoryVipCenter/GetOrders.
     */
    void getOrderList(OrderTypeEntity orderTypeEntity);
}
