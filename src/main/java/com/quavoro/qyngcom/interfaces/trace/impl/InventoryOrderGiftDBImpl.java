/*
 * Stores one gift count per order number and product code, and sums them per order.
 * updataGiftCount reads the row through getProductGiftModel and then inserts or updates it.
 * getOrderGiftCount sums with a raw SQL query, and the two delete methods drop either one
 * product's row or all of an order's rows. Errors are logged and turn into null, 0 or false.
 */
package com.quavoro.qyngcom.interfaces.trace.impl;

import android.database.Cursor;
import android.util.Log;

import com.quavoro.qyngcom.bean.trace.InventoryOrderGiftModel;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * Order numbers are unique, so the rows are not scoped to a circle customer.
 */
public class InventoryOrderGiftDBImpl extends BaseDaoImpl implements InventoryOrderGiftDBI {

    public InventoryOrderGiftDBImpl() {
        try {
            // Created in the constructor so that the raw SUM query and the other methods find the
            // table.
            dbUtils.createTableIfNotExist(InventoryOrderGiftModel.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public InventoryOrderGiftModel getProductGiftModel(String orderNumber, String proCode) {
        try {
            // Null when no row matches and also when the read fails.
            return dbUtils.findFirst(Selector.from(InventoryOrderGiftModel.class)
                    .where("OrderNumber", "=", orderNumber)
                    .and("ProCode", "=", proCode));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public long getProductGiftCount(String orderNumber, String proCode) {
        InventoryOrderGiftModel model = getProductGiftModel(orderNumber, proCode);
        return model != null ? model.getGiftCount() : 0;
    }

    @Override
    public long getOrderGiftCount(String orderNumber) {
        Cursor cursor = null;
        try {
            // The order number is bound to the placeholder, not pasted into the SQL; for example,
            // rows with counts 3 and 5 give 8.
            cursor = dbUtils.execQuery(new SqlInfo(
                    "SELECT SUM(GiftCount) FROM InventoryOrderGiftModel WHERE OrderNumber=?", orderNumber));
            // SUM over no rows gives one NULL row, which getLong reads as 0.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        } finally {
            // Closed in finally so the cursor is released on the early return and on errors.
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    @Override
    public boolean updataGiftCount(String orderNumber, String proCode, long giftCount) {
        try {
            InventoryOrderGiftModel model = getProductGiftModel(orderNumber, proCode);
            // Inserts when the pair has no row, otherwise writes back only the GiftCount column; a
            // count of 0 is stored as a row, not removed.
            if (model == null) {
                model = new InventoryOrderGiftModel();
                model.setOrderNumber(orderNumber);
                model.setProCode(proCode);
                model.setGiftCount(giftCount);
                dbUtils.save(model);
            } else {
                model.setGiftCount(giftCount);
                dbUtils.update(model, "GiftCount");
            }
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean deleteOrderGiftCount(String orderNumber, String proCode) {
        try {
            dbUtils.delete(InventoryOrderGiftModel.class,
                    WhereBuilder.b("OrderNumber", "=", orderNumber).and("ProCode", "=", proCode));
            // True also when no row matched; false only when the delete throws.
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean clearOrderGiftCount(String orderNumber) {
        try {
            // Removes every product row of the order in one delete.
            dbUtils.delete(InventoryOrderGiftModel.class, WhereBuilder.b("OrderNumber", "=", orderNumber));
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
