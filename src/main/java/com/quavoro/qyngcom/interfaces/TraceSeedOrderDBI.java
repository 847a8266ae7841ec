/*
 * Declares storage for seed-order scans, kept per order number and product code. Scans are saved
 * one at a time with their check result or as a list, counted and recounted, listed by update time
 * or by product, checked against other orders, deleted singly or in bulk, and updated. Where one
 * scan is picked out, it is named by the pair isBox and scanCode.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.util.List;

public interface TraceSeedOrderDBI {
    boolean saveBarCode(String orderNum, OrderScanEntity entity, BarCodeCheckResult checkResult);

    boolean saveBarCode(String orderNum, String productCode, List<OrderScanEntity> entityList);

    long getScanCount(String orderNum, String productCode, int isBox, String scanCode);
    void updateScanCount(String orderNum,String productCode);
    List<OrderScanEntity> getScanEntityList(String orderNum, long updateTime);
    List<OrderScanEntity> getScanEntityList(String orderNum, String productCode);
    ScanOperateStatus checkSeedCode(String seedCode, BarCodeCheckResult result);
    ScanOperateStatus isOtherOrderScan(int isBox,String scanCode,List<String> seedCodes);
    void deleteBarCodes(String orderNum,String productCode,List<String> orderScanEntities);
    void deleteBarCode(String orderNum,String productCode,int isBox,String scanCode);
    void updateBarCode(String orderNum, List<OrderScanEntity> entities);
}
