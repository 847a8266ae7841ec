/*
 * Declares local storage for trace orders and their scanned barcodes. Orders are got or created
 * per order type and customer, each such call returning a String, and the other calls address an
 * order by its orderNum. Scans are saved, checked, counted, listed and deleted against that
 * number, by barcode, by product code or by row id. Further calls recount an order, check it for
 * upload, mark it uploaded, change its receiver or time, and store an order taken from the
 * network. Most writes report through a boolean or a ScanOperateStatus.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.util.List;

public interface TraceOrderDBI extends BaseDaoI {
    boolean saveBarCode(String orderNum,BarCodeCheckResult result);
    String getOrCreateLocalActivationOrder(OrderType orderType,CustomerModel customer);
    String getOrCreateLocalNotApplyOrder(OrderType orderType,CustomerModel customer);
    /**
     * Unlike the two calls above, this one takes a receiver as well as the customer.
     */
    String getOrCreateLocalOrder(OrderType orderType,CustomerModel customer,CustomerModel receiver);
    boolean hasScaned(String orderNum);
    void clearDatas();
    boolean hasSaveOrder(String orderNum);
    /**
     * The overload below adds a productCode filter; both take a long lastId besides the order
     * number.
     */
    List<OrderScanEntity> getScanEntityList(String orderNum, long lastId);
    List<OrderScanEntity> getScanEntityList(String orderNum,String productCode, long lastId);
    InventoryPrevSaleOrderModel getOrderByOrderNum(String orderNum);
    long getScanQuantity(String orderNum);
    long getScanEntityCount(String orderNum,String productCode);

    OrderScanEntity getScanEntity(String orderNum,String barCode);
    ScanOperateStatus deleteScanDataByBarCode(String orderNum, String barCode);
    ScanOperateStatus deleteScanDataById(int id);
    /**
     * Unlike saveBarCode, this takes no order number, only the check result.
     */
    boolean saveStockBarCode( BarCodeCheckResult result);
    void reStatistics(String orderNum);
    double[] checkOrderProductFull(String orderNum,String productCode);
    ScanOperateStatus checkBarCode(String orderNum, BarCodeCheckResult result);

    /**
     * These order-level queries are keyed by OrderType rather than by one order number, and
     * getUnSubmitCount takes no key at all.
     */
    long getOrderScanCount(OrderType orderType);
    List<InventoryPrevSaleOrderModel> getOrderScanedList(OrderType orderType);
    long getUnSubmitCount();

    ScanOperateStatus deleteScanDataByPro(String orderNum,String productCode);
    ScanOperateStatus deleteBarCodeCheck(String orderNum,BarCodeCheckResult result);
    boolean deleteOrderData(String orderNum);
//获取检查订单的扫描数量并修正
    InventoryPrevSaleOrderModel getScanCount(String orderNum);

//检查订单是否满足可以上传的条件
    boolean checkOrderUpload(String orderNum);

//检查订单产品是否符合
    boolean checkProduct(String productCode);

//设置已经上传
    boolean setOrderUploadStatus(String orderNum,boolean uploaded);

    /**
     * Returns the order model rather than a boolean like the setters around it.
     */
    InventoryPrevSaleOrderModel alterOrderReceiver(String orderNum,CustomerModel receiver);

    boolean clearOrderScanData(String orderNum);


    boolean updateOrderTime(String orderNum);
//获取上传信息
    InventoryPrevSaleOrderModel getUploadData(String orderNum);

    boolean saveNetOrder(InventoryPrevSaleOrderModel order);

    /** Every scanned code of one product of an order, newest first (trace v1 product scan list). */
    List<OrderScanEntity> getScanList(String orderNum, String proCode);

    /** Sets the real quantity of one product line of an order (trace v1). */
    boolean updateRealQuantity(String orderNum, String proCode, double realQuantity);
}
