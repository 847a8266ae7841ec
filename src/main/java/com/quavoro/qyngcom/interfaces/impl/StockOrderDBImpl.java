/*
 * Specializes the order-scan store inherited from TraceOrderDBImpl for box-code stock orders.
 * checkBarCode accepts a scan only when the code is a box code, its product passes the inherited
 * checkProduct, and the standard code has not already been recorded against an order of the same
 * order type. getOrderScanCount and getOrderScanedList report orders of one type, for the
 * inherited cusDataId, that have at least one detail row with a positive ScanQuantity. When there
 * are none but StockProSelectDBImpl holds selected products, both fall back to treating one order
 * as in progress.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.Cursor;
import android.util.Log;

import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class StockOrderDBImpl extends TraceOrderDBImpl {

    @Override
    public ScanOperateStatus checkBarCode(String orderNumber, BarCodeCheckResult checkResult) {

        try {
            // The checks run in a fixed order and the first failure wins. A code that is not
            // CodeTypeEnum.箱码 gives CHECK_ERROR01 before the product is looked at, and a product
            // mismatch gives CHECK_ERROR02 before any database query.
            if (checkResult.getCodeTypeEnum() != CodeTypeEnum.箱码.code) {
                //不是箱码不匹配
                return ScanOperateStatus.CHECK_ERROR01;
            }
            String proCode = checkResult.getProCode();
            if (!this.checkProduct(proCode)) {
                //产品不匹配
                return ScanOperateStatus.CHECK_ERROR02;
            }
            InventoryPrevSaleOrderModel orderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNumber));

            String standCode = checkResult.getStandCode();

            /**
             * 检查是否已扫描，同一个单号同一个类型的单据都不允许重复扫描
             */
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            // Counts earlier scans of this standard code on any order whose OrderType equals this
            // order's. The code is bound as a parameter, while the order type is concatenated into
            // the text. For example, a code already saved on another order of the same type yields
            // a count of 1, which returns CHECK_ERROR04.
            String sql = "SELECT COUNT(1) FROM OrderScanEntity s " +
                    "LEFT JOIN InventoryPrevSaleOrderModel o " +
                    "ON o.OrderNumber=s.OrderNumber " +
                    "WHERE s.BarCodeNumber=? " +
                    "AND o.OrderType=" + orderModel.getOrderType();
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, standCode));
            // The cursor is closed in finally, so it is released on the early return too.
            try {
                cursor.moveToFirst();
                if (cursor.getInt(0) > 0) {
                    return ScanOperateStatus.CHECK_ERROR04;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return ScanOperateStatus.SUCCESS;
    }

    @Override
    public long getOrderScanCount(OrderType orderType) {
        try {

            // The inner query yields each order number at most once, so the outer count is a
            // number of orders, not of detail rows. Example: order A has details scanned 2 and 0,
            // and order B has a single detail scanned 0. The result is 1, because only A has a
            // detail with ScanQuantity above 0.
            String sql = "SELECT count(1) FROM (" +
                    "SELECT " +
                    "DISTINCT " +
                    "o.OrderNumber " +
                    "FROM InventoryPrevSaleOrderModel o " +
                    "LEFT JOIN InventoryOrderDetailModel d ON d.OrderNumber=o.OrderNumber " +
                    "WHERE d.ScanQuantity>0 " +
                    "AND " +
                    " cusDataId=\"" + cusDataId + "\" " +
                    "AND o.OrderType=\"" + orderType.getCode() + "\" " +
                    "GROUP BY o.OrderNumber)";
            Cursor cursor = dbUtils.execQuery(sql);
            int result = 0;
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    result = cursor.getInt(0);
                } finally {
                    cursor.close();
                }
            }
            // When no scanned orders exist, existing selected products still make the count 1. Any
            // exception returns 0.
            if (result <= 0) {
                List<StockProSelectModel> products = new StockProSelectDBImpl().getProducts();
                if(products != null && products.size() > 0) {
                    result = 1;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public List<InventoryPrevSaleOrderModel> getOrderScanedList(OrderType orderType) {
        List<InventoryPrevSaleOrderModel> result = null;
        try {
            int orderTypeCode = orderType.getCode();
            // DISTINCT o.* keeps one row per order even when several of its details were scanned,
            // and orders come back newest first by updateTime.
            String sql = "SELECT " +
                    "DISTINCT o.* FROM " +
                    "InventoryPrevSaleOrderModel o " +
                    "LEFT JOIN InventoryOrderDetailModel d ON d.OrderNumber=o.OrderNumber " +
                    "WHERE d.ScanQuantity>0 " +
                    "AND o.OrderType=" + orderTypeCode + " " +
                    "AND " +
                    " cusDataId=\"" + cusDataId + "\" " +
                    "ORDER BY o.updateTime desc";
            Cursor cursor = dbUtils.execQuery(sql);
            if (cursor != null) {
                result = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        result.add(CursorUtils.getEntity(dbUtils, cursor, InventoryPrevSaleOrderModel.class, -1));
                    }
                } finally {
                    cursor.close();
                }
            }

            // This is the fallback when no scanned orders are found but selected products exist:
            // the first stored order of this type becomes the only entry.
            if(result == null || result.size() == 0) {
                List<StockProSelectModel> list = new StockProSelectDBImpl().getProducts();
                if(list != null && list.size() > 0) {
                    InventoryPrevSaleOrderModel o = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                            .where("OrderType", "=", orderTypeCode));
                    if(o != null) {
                        result.add(o);
                    }
                }
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return result;
    }

}
