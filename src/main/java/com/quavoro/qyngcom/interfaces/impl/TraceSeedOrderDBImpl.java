/*
 * Records seed-package scans against orders and keeps each order's per-product detail counts in
 * step with them. Scanned codes are stored as OrderScanEntity rows, and every save, update or
 * delete then adjusts the matching InventoryOrderDetailModel row through a TraceOrderDBImpl
 * helper. A product's first scan creates its detail row. After a deletion, a detail whose count
 * has fallen to zero is removed unless the order is an apply order. Duplicate and cross-order
 * checks are limited to the current customer through cusDataId, which is read once at
 * construction. The save methods store codes without checking for duplicates; that check lives in
 * checkSeedCode and isOtherOrderScan.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.Cursor;
import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.ProStyleEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 种业版溯源数据库实现类
 */
public class TraceSeedOrderDBImpl extends BaseDaoImpl implements TraceSeedOrderDBI {
    /**
     * A separate TraceOrderDBImpl instance that performs every detail-row lookup, count change and
     * order-time update for this class.
     */
    private TraceOrderDBImpl traceOrderDBI = new TraceOrderDBImpl();
    /**
     * Customer id that scopes the duplicate and cross-order queries. It stays 0 when MApplication
     * returns no circle user, and the queries then match cusDataId=0.
     */
    protected int cusDataId;

    public TraceSeedOrderDBImpl() {
        //获取经销商id
        CustomerModel model = MApplication.getCircleUser();
        if (model != null) {
            cusDataId = model.getCustomerId();
        }
    }

    @Override
    public ScanOperateStatus checkSeedCode(String orderNumber, BarCodeCheckResult checkResult) {
        // Runs two checks in order and returns the first that matches. CHECK_ERROR04 means this
        // standard code is already recorded on an order of the same OrderType for this customer.
        // CHECK_ERROR05 means it is recorded on any other order of the customer's, excluding
        // OrderType.激活扫描 and OrderType.库存管理. For example, a code already saved on another order of
        // the same type gives CHECK_ERROR04, while one saved only on an order of a different,
        // non-excluded type gives CHECK_ERROR05. A DbException is rethrown unchecked.
        try {
            String standCode = checkResult.getStandCode();
            InventoryPrevSaleOrderModel orderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNumber));

            /**
             * 检查是否已扫描，同一个单号同一个类型的单据都不允许重复扫描
             */
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            String sql = "SELECT COUNT(1) FROM OrderScanEntity s " +
                    "LEFT JOIN InventoryPrevSaleOrderModel o " +
                    "ON o.OrderNumber=s.OrderNumber " +
                    "WHERE s.BarCodeNumber=? " +
                    "AND o.OrderType=" + orderModel.getOrderType() +
                    " AND o.cusDataId=" + cusDataId;
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, standCode));
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                return ScanOperateStatus.CHECK_ERROR04;
            }

            // Orders of the two excluded types never block a code here, so a code seen only on
            // such orders passes this second check.
            String filterOrderTypes = " AND o.OrderType!=\"" + OrderType.激活扫描.getCode()
                    + "\" AND o.OrderType!=\"" + OrderType.库存管理.getCode() + "\"";
            sql = "SELECT COUNT(1) FROM OrderScanEntity s " +
                    "LEFT JOIN InventoryPrevSaleOrderModel o " +
                    "ON o.OrderNumber=s.OrderNumber " +
                    "WHERE s.BarCodeNumber=?" +
                    " AND o.cusDataId=" + cusDataId +
                    filterOrderTypes;
            cursor = dbUtils.execQuery(new SqlInfo(sql, standCode));
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                return ScanOperateStatus.CHECK_ERROR05;
            }
            return ScanOperateStatus.SUCCESS;
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean saveBarCode(String orderNumber, OrderScanEntity entity, BarCodeCheckResult checkResult) {
        try {
            // Fills the entity from the check result and stamps SpecificationsTime with the
            // current time. getScanEntityList sorts on that column, newest first.
            String proCode = checkResult.getProCode();
            entity.setOrderNumber(orderNumber);
            entity.setBarCodeNumber(checkResult.getStandCode());
            entity.setProCode(proCode);
            entity.setSpecificationsTime(System.currentTimeMillis());
            // Product name and specification are taken from the caller's entity rather than the
            // check result; they are copied into a new detail row below.
            String proName = entity.getProName();
            String proSpecifications = entity.getProSpecifications();
            dbUtils.save(entity);
            InventoryOrderDetailModel od = traceOrderDBI.getOrderDetails(orderNumber, proCode);
            // A product's first scan on this order creates a detail row with ScanQuantity 1 and
            // RealQuantity 0. Each later scan adds 1 to the existing row through
            // setScanCountOffset. A DbException at any step is logged and returns false.
            if (od == null) {
                InventoryOrderDetailModel orderDetailModel = new InventoryOrderDetailModel();
                orderDetailModel.setProStyle(ProStyleEnum.产品.toString());
                orderDetailModel.setOrderNumber(orderNumber);
                orderDetailModel.setId(UUID.randomUUID().toString());
                orderDetailModel.setProCode(proCode);
                orderDetailModel.setProSpecifications(proSpecifications);
                orderDetailModel.setProName(proName);
                orderDetailModel.setNeedScan(1);
                orderDetailModel.setUnitName("包");
                orderDetailModel.setScanQuantity(1);
                orderDetailModel.setRealQuantity(0);
                dbUtils.save(orderDetailModel);
            } else {
                traceOrderDBI.setScanCountOffset(orderNumber, proCode, 1);
            }
            traceOrderDBI.updateOrderTime(orderNumber);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Batch form of saveBarCode. Every entity in the list is booked under proCode. The list must
     * be non-empty, because its first element supplies the product name and specification. The
     * detail count rises by the list size: for example, five codes create a detail row with
     * ScanQuantity 5, or add 5 to an existing row.
     */
    @Override
    public boolean saveBarCode(String orderNumber, String proCode, List<OrderScanEntity> entityList) {
        try {
            dbUtils.saveAll(entityList);
            String proName = entityList.get(0).getProName();
            String proSpecifications = entityList.get(0).getProSpecifications();
            InventoryOrderDetailModel od = traceOrderDBI.getOrderDetails(orderNumber, proCode);
            if (od == null) {
                InventoryOrderDetailModel orderDetailModel = new InventoryOrderDetailModel();
                orderDetailModel.setProStyle(ProStyleEnum.产品.toString());
                orderDetailModel.setOrderNumber(orderNumber);
                orderDetailModel.setId(UUID.randomUUID().toString());
                orderDetailModel.setProCode(proCode);
                orderDetailModel.setProName(proName);
                orderDetailModel.setProSpecifications(proSpecifications);
                orderDetailModel.setNeedScan(1);
                orderDetailModel.setUnitName("包");
                orderDetailModel.setScanQuantity(entityList.size());
                orderDetailModel.setRealQuantity(0);
                dbUtils.save(orderDetailModel);
            } else {
                traceOrderDBI.setScanCountOffset(orderNumber, proCode, entityList.size());
            }
            traceOrderDBI.updateOrderTime(orderNumber);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns CHECK_ERROR09 when any of the given codes is already recorded on a different order
     * of this customer, ignoring orders of type OrderType.激活扫描 and OrderType.库存管理. Otherwise it
     * returns SUCCESS.
     */
    @Override
    public ScanOperateStatus isOtherOrderScan(int orderType, String orderNumber, List<String> barCodes) {
        try {
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            List<String> placeholders = new ArrayList<>();
            // Arguments are added in placeholder order: orderNumber first for the s.OrderNumber !=
            // ? test, then one argument per code for the IN list. For codes [a, b] this builds
            // IN(?,?) with arguments [orderNumber, a, b].
            List<Object> args = new ArrayList<>();
            args.add(orderNumber);
            for (String barCode : barCodes) {
                placeholders.add("?");
                args.add(barCode);
            }
            String filterOrderTypes = " AND o.OrderType!=\"" + OrderType.激活扫描.getCode()
                    + "\" AND o.OrderType!=\"" + OrderType.库存管理.getCode() + "\"";
            String sql = "SELECT o.OrderNumber,s.BarCodeNumber FROM " +
                    "OrderScanEntity s " +
                    "LEFT JOIN InventoryPrevSaleOrderModel o " +
                    "ON o.OrderNumber=s.OrderNumber " +
                    "WHERE o.cusDataId=" + cusDataId +
                    " AND s.OrderNumber != ? " +
                    "AND s.BarCodeNumber IN(" + String.join(",", placeholders) + ")" +
                    filterOrderTypes;
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, args.toArray()));
            if (cursor != null && cursor.getCount() > 0) {
                return ScanOperateStatus.CHECK_ERROR09;
            }
            return ScanOperateStatus.SUCCESS;
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteBarCodes(String orderNumber, String proCode, List<String> barCodes) {
        try {
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            // The matching rows are counted before the delete, because once they are gone the
            // detail count could not be lowered by the right amount. For example, three stored
            // codes give an offset of -3.
            int scanCount = getScanCount(orderNumber, barCodes);
            List<String> placeholders = new ArrayList<>();
            List<Object> args = new ArrayList<>();
            args.add(orderNumber);
            for (String barCode : barCodes) {
                placeholders.add("?");
                args.add(barCode);
            }
            // proCode is appended last so it lines up with the final ProCode = ? placeholder after
            // the IN list.
            args.add(proCode);
            String sql = "DELETE FROM OrderScanEntity WHERE OrderNumber = ? AND BarCodeNumber IN(" + String.join(",", placeholders) + ") AND ProCode = ?";
            dbUtils.execNonQuery(new SqlInfo(sql, args.toArray()));
            traceOrderDBI.setScanCountOffset(orderNumber, proCode, -1 * scanCount);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts this order's scan rows whose code appears in barCodes, using the same placeholder and
     * argument order as deleteBarCodes.
     */
    private int getScanCount(String orderNumber, List<String> barCodes) {
        List<String> placeholders = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        args.add(orderNumber);
        for (String barCode : barCodes) {
            placeholders.add("?");
            args.add(barCode);
        }
        String sql = "SELECT COUNT(*) FROM OrderScanEntity WHERE OrderNumber = ? AND BarCodeNumber IN("
                + String.join(",", placeholders) + ")";
        try {
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, args.toArray()));
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns one page of this order's scans, twenty per page starting at page 0, newest
     * SpecificationsTime first; page 1 skips 20 rows. The LEFT JOIN fills ProName and
     * ProSpecifications from InventoryProductModel and still returns scans that have no product
     * row, with those fields null. The result is null when the cursor is null or a DbException
     * occurs, and an empty list when the order has no scans.
     */
    @Override
    public List<OrderScanEntity> getScanEntityList(String orderNumber, long page) {
        try {
            String sql = "SELECT o.id," +
                    "o.OrderNumber," +
                    "o.BarCodeNumber," +
                    "o.ProCode," +
                    "p.ProName," +
                    "p.ProSpecifications," +
                    "o.SpecificationsTime " +
                    "FROM OrderScanEntity o " +
                    " LEFT JOIN InventoryProductModel p " +
                    "ON o.proCode=p.ProCode " +
                    "WHERE o.OrderNumber=? " +
                    "ORDER BY SpecificationsTime DESC " +
                    "limit 20 OFFSET " + page * 20;
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, orderNumber));
            if (cursor == null) {
                return null;
            }

            List<OrderScanEntity> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(CursorUtils.getEntity(dbUtils, cursor, OrderScanEntity.class, -1));
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same columns and join as the paged form, but returns every scan of one product on
     * the order without paging. updateScanCount takes the size of this list as the count.
     */
    @Override
    public List<OrderScanEntity> getScanEntityList(String orderNumber, String proCode) {
        try {
            String sql = "SELECT o.id," +
                    "o.OrderNumber," +
                    "o.BarCodeNumber," +
                    "o.ProCode," +
                    "p.ProName," +
                    "p.ProSpecifications," +
                    "o.SpecificationsTime " +
                    "FROM OrderScanEntity o " +
                    " LEFT JOIN InventoryProductModel p " +
                    "ON o.proCode=p.ProCode " +
                    "WHERE o.OrderNumber=?" +
                    " AND o.proCode=?" +
                    " ORDER BY SpecificationsTime DESC";
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, orderNumber, proCode));
            if (cursor == null) {
                return null;
            }

            List<OrderScanEntity> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(CursorUtils.getEntity(dbUtils, cursor, OrderScanEntity.class, -1));
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts scan rows that match all four values, including scanType and parentCode.
     * deleteBarCode uses this count to know how much to subtract.
     */
    @Override
    public long getScanCount(String orderNumber, String proCode, int scanType, String parentCode) {
        try {
            return dbUtils.count(Selector.from(OrderScanEntity.class)
                    .where("OrderNumber", "=", orderNumber)
                    .and("scanType", "=", scanType)
                    .and("ProCode", "=", proCode)
                    .and("parentCode", "=", parentCode));
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the scans of one product, scan type and parent code from the order, then lowers the
     * detail count by the number counted beforehand. If the detail then shows 0 scans and the
     * order is not an apply order, the detail row is removed as well. For example, a detail at 4
     * with all 4 scans deleted drops to 0 and is removed, while on an apply order it stays at 0.
     */
    @Override
    public void deleteBarCode(String orderNumber, String proCode, int scanType, String parentCode) {
        try {
            long count = getScanCount(orderNumber, proCode, scanType, parentCode);
            dbUtils.delete(OrderScanEntity.class,
                    WhereBuilder.b("OrderNumber", "=", orderNumber)
                            .and("scanType", "=", scanType)
                            .and("ProCode", "=", proCode)
                            .and("parentCode", "=", parentCode));
            traceOrderDBI.setScanCountOffset(orderNumber, proCode, 0 - (int) count);
            // Order and detail are read back after the offset, so the zero test sees the lowered
            // count.
            InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getOrderByOrderNum(orderNumber);
            InventoryOrderDetailModel detailModel = traceOrderDBI.getOrderDetails(orderNumber, proCode);

            if (detailModel.getScanQuantity() == 0 && !orderModel.isApplyOrder()) {
                //删除明细
                dbUtils.delete(InventoryOrderDetailModel.class,
                        WhereBuilder.b("OrderNumber", "=", orderNumber)
                                .and("ProCode", "=", detailModel.getProCode()));
            }
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates scan rows that are already stored and adds the list size to the product's detail
     * count, creating the detail row if the product has none yet. The list must be non-empty,
     * because its first element supplies proCode, product name and specification for all entries.
     */
    @Override
    public void updateBarCode(String orderNumber, List<OrderScanEntity> checkResult) {
        try {
            dbUtils.updateAll(checkResult);
            String proCode = checkResult.get(0).getProCode();
            String proName = checkResult.get(0).getProName();
            String proSpecifications = checkResult.get(0).getProSpecifications();
            InventoryOrderDetailModel od = traceOrderDBI.getOrderDetails(orderNumber, proCode);
            if (od == null) {
                InventoryOrderDetailModel orderDetailModel = new InventoryOrderDetailModel();
                orderDetailModel.setProStyle(ProStyleEnum.产品.toString());
                orderDetailModel.setOrderNumber(orderNumber);
                orderDetailModel.setId(UUID.randomUUID().toString());
                orderDetailModel.setProCode(proCode);
                orderDetailModel.setProName(proName);
                orderDetailModel.setProSpecifications(proSpecifications);
                orderDetailModel.setNeedScan(1);
                orderDetailModel.setUnitName("包");
                orderDetailModel.setScanQuantity(checkResult.size());
                orderDetailModel.setRealQuantity(0);
                dbUtils.save(orderDetailModel);
            } else {
                traceOrderDBI.setScanCountOffset(orderNumber, proCode, checkResult.size());
            }
            traceOrderDBI.updateOrderTime(orderNumber);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Recounts the product's stored scan rows and sets the detail count to that absolute value
     * rather than applying an offset, so the result does not depend on earlier offsets. A null
     * scan list counts as 0. The same zero-count removal rule as in deleteBarCode follows.
     */
    @Override
    public void updateScanCount(String orderNumber, String proCode) {
        List<OrderScanEntity> entities = this.getScanEntityList(orderNumber, proCode);
        int count = entities != null ? entities.size() : 0;
        traceOrderDBI.setScanCount(orderNumber, proCode, count);
        try {
            InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getOrderByOrderNum(orderNumber);
            InventoryOrderDetailModel detailModel = traceOrderDBI.getOrderDetails(orderNumber, proCode);

            if (detailModel.getScanQuantity() == 0 && !orderModel.isApplyOrder()) {
                //删除明细
                dbUtils.delete(InventoryOrderDetailModel.class,
                        WhereBuilder.b("OrderNumber", "=", orderNumber)
                                .and("ProCode", "=", detailModel.getProCode()));
            }
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }
}
