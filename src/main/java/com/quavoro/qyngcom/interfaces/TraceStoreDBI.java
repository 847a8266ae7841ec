/*
 * Declares the storage operations for a store-inventory scanning session: a product header row
 * keyed by an int id, plus the barcode detail rows scanned under it. Callers validate a barcode,
 * save or delete scan rows, page through scanned rows, count headers that still hold scans, and
 * clear a header together with its details.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;

import java.util.List;

public interface TraceStoreDBI extends BaseDaoI {

    ScanOperateStatus checkBarCode(String barCodeNumber);

    boolean saveInventoryStoreProductModel(InventoryStoreProductModel orderModel);

    boolean clearScanData(int storeProId);

    InventoryStoreProductModel getScanList(int storeProId);

    List<InventoryStoreProductDetailModel> getScanList(int storeProId, long lastTime);

    List<InventoryStoreProductModel> getScanedList();

    long getScanCount(int storeProId);

    boolean saveBarCode(int storeProId, String barCodeNumber);

    ScanOperateStatus deleteScanDataById(int id);

    ScanOperateStatus deleteScanDataByBarCode(String barCodeNumber);

    long getUnSubmitCont();

    boolean updateRealNum(int storeProId,double realNum);
}
