/*
 * Groups a boolean IsReal flag, a list of LogisticsInformation entries, an InventoryProductModel
 * and an InventoryDeliveringOrderModel behind plain getters and setters.
 */
package com.quavoro.qyngcom.bean;

import java.util.List;

public class SecurityCheckModel {

    /**
     * Starts as false until setReal is called; the accessors isReal and setReal name the bean
     * property real.
     */
    private boolean IsReal;

    /**
     * Null until it is set, so callers that iterate the list must check for null first.
     */
    private List<LogisticsInformation> ListLogisticss;

    private InventoryProductModel ProductInfo;

    private InventoryDeliveringOrderModel DeliverOrder;

    public List<LogisticsInformation> getListLogisticss() {
        return ListLogisticss;
    }

    public void setListLogisticss(List<LogisticsInformation> listLogisticss) {
        ListLogisticss = listLogisticss;
    }

    public InventoryProductModel getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(InventoryProductModel productInfo) {
        ProductInfo = productInfo;
    }

    public boolean isReal() {
        return IsReal;
    }

    public void setReal(boolean real) {
        IsReal = real;
    }


    public InventoryDeliveringOrderModel getDeliverOrder() {
        return DeliverOrder;
    }

    public void setDeliverOrder(InventoryDeliveringOrderModel deliverOrder) {
        DeliverOrder = deliverOrder;
    }
}
