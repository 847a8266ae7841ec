/*
 * Keeps a single viewed order line and its scan codes in a separate database file.
 * saveInventoryOrderDetailModel wipes both tables and writes the new line and codes in one
 * transaction. getInventoryOrderDetailModel reads the line back and attaches its codes through
 * getScanCodeDetails. Since each save clears everything first, after a save the tables hold only
 * that line, so a lookup without an order number finds it.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.interfaces.BillInfoDBI;

import java.util.ArrayList;
import java.util.List;

/**
 * BillInfoDBI over its own database file, apart from the scanning tables of the user database: a
 * viewed server order must not overwrite a local order's lines that share its ids.
 */
public class BillInfoDBImpl extends BaseDaoImpl implements BillInfoDBI {

    private static final String BILL_INFO_DB_NAME = "billinfo.db";

    /**
     * Opens billinfo.db through the base class and creates both tables up front. A failure is only
     * logged, so the object is still built.
     */
    public BillInfoDBImpl() {
        super(BILL_INFO_DB_NAME);
        try {
            dbUtils.createTableIfNotExist(InventoryOrderDetailModel.class);
            dbUtils.createTableIfNotExist(InventoryVipLogModel.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    /**
     * Synchronized so that two saves on this instance cannot interleave their delete and insert
     * steps. The transaction commits the wipe and the new rows together, so a DbException leaves
     * the previous line and codes in place.
     */
    @Override
    public synchronized boolean saveInventoryOrderDetailModel(InventoryOrderDetailModel model) {
        if (model == null) {
            return false;
        }
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            dbUtils.deleteAll(InventoryOrderDetailModel.class);
            dbUtils.deleteAll(InventoryVipLogModel.class);

            // A copy, so the key set below does not change the row the caller still shows.
            InventoryOrderDetailModel line = model.clone();
            // A line without its own id gets one built from the order number and product code;
            // order "SO1" with product "P9" gives "SO1_P9".
            if (TextUtils.isEmpty(line.getId())) {
                line.setId(line.getOrderNumber() + "_" + line.getProCode());
            }
            dbUtils.save(line);

            // The codes are read from the caller's model, not the clone, and each one is copied
            // into a fresh row, so the caller's objects are not the ones saved. Null entries are
            // skipped.
            List<InventoryVipLogModel> codes = model.getScanCodeDetails();
            if (codes != null && !codes.isEmpty()) {
                List<InventoryVipLogModel> rows = new ArrayList<>(codes.size());
                for (InventoryVipLogModel code : codes) {
                    if (code == null) {
                        continue;
                    }
                    InventoryVipLogModel row = new InventoryVipLogModel();
                    row.setBarCodeNumber(code.getBarCodeNumber());
                    row.setGuid(code.getGuid());
                    row.setExceptionType(code.getExceptionType());
                    row.setOrderType(code.getOrderType());
                    // The lines of the order's answer carry the order number and product; the
                    // codes inside a line may not.
                    row.setOrderNumber(TextUtils.isEmpty(code.getOrderNumber()) ? model.getOrderNumber() : code.getOrderNumber());
                    row.setProname(TextUtils.isEmpty(code.getProname()) ? model.getProName() : code.getProname());
                    row.setSpecifications(TextUtils.isEmpty(code.getSpecifications()) ? model.getProSpecifications() : code.getSpecifications());
                    row.setResume(code.getResume());
                    row.setSpecificationsTime(code.getSpecificationsTime());
                    row.setSuccessState(code.getSuccessState());
                    rows.add(row);
                }
                dbUtils.saveAll(rows);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * An empty order number takes the first stored line, and its codes are then fetched with the
     * same empty number, which returns every stored code. Returns null when nothing is stored or
     * the read fails.
     */
    @Override
    public InventoryOrderDetailModel getInventoryOrderDetailModel(String orderNumber) {
        try {
            InventoryOrderDetailModel model;
            if (TextUtils.isEmpty(orderNumber)) {
                model = dbUtils.findFirst(InventoryOrderDetailModel.class);
            } else {
                model = dbUtils.findFirst(Selector.from(InventoryOrderDetailModel.class)
                        .where("OrderNumber", "=", orderNumber));
            }
            if (model != null) {
                model.setScanCodeDetails(getScanCodeDetails(orderNumber));
            }
            return model;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Filters by order number only when one is given and sorts ascending by Id. A failed or null
     * read becomes an empty list, so callers never get null.
     */
    @Override
    public List<InventoryVipLogModel> getScanCodeDetails(String orderNumber) {
        List<InventoryVipLogModel> result = null;
        try {
            Selector selector = Selector.from(InventoryVipLogModel.class);
            if (!TextUtils.isEmpty(orderNumber)) {
                selector.where("OrderNumber", "=", orderNumber);
            }
            result = dbUtils.findAll(selector.orderBy("Id", false));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return result != null ? result : new ArrayList<InventoryVipLogModel>();
    }
}
