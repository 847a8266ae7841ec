package com.quavoro.qyngcom.model;

import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;

import java.util.List;

/**
 * Answers of OrderInteractorI. onFinished follows every request, whatever its outcome.
 */
public interface OrderListInteractorI {

    /**
     * One order with its product lines; null when the server sent no order.
     */
    void onOrderDetail(InventoryPrevSaleOrderModel orderModel);

    /**
     * The request ended (success, refusal or failure).
     */
    void onFinished();

    /**
     * One page of an order list; empty when the page holds no orders. Screens that only load
     * single orders need not implement it.
     */
    default void onGetOrderList(List<InventoryPrevSaleOrderModel> orderModels) {
    }
}
