/*
 * Groups a boolean IsReal flag, a list of LogisticsInformation entries and an
 * InventoryProductModel behind getters and setters. These are the same three fields as
 * SecurityCheckModel, without its DeliverOrder.
 */
package com.quavoro.qyngcom.bean;

import java.util.List;

public class SecurityCheckMode {

    boolean IsReal;

    List<LogisticsInformation> ListLogisticss;

    InventoryProductModel ProductInfo;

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

    /**
     * Under boolean bean naming, isReal and setReal expose the property as real, not IsReal.
     */
    public boolean isReal() {
        return IsReal;
    }

    public void setReal(boolean real) {
        IsReal = real;
    }
}
