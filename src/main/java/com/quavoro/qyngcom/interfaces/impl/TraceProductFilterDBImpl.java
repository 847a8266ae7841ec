/*
 * Replaces the filter product list of one circle customer scope with a fresh server list. The
 * constructor fixes the scope, and syncProduct stamps each row with it, deletes the scope's old
 * rows and saves the new ones, so rows of other scopes stay untouched.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryProductFilterModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.TraceProductFilterDBI;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * cusDataId is read once at construction and stays 0 when there is no circle user.
 */
public class TraceProductFilterDBImpl extends BaseDaoImpl implements TraceProductFilterDBI {
    private int cusDataId;

    public TraceProductFilterDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
    }

    @Override
    public boolean syncProduct(List<InventoryProductFilterModel> products) {
        // Only a null list is a no-op; an empty list still runs the delete below and so empties
        // this scope.
        if (products == null) {
            return true;
        }
        try {
            List<InventoryProductFilterModel> rows = new ArrayList<>();
            for (InventoryProductFilterModel product : products) {
                if (product == null) {
                    continue;
                }
                // The caller's objects are changed in place: each gets its local id reset to 0 and
                // this DAO's scope, so the delete and the save cover the same rows.
                product.setLocalId(0);
                product.setCusDataId(cusDataId);
                rows.add(product);
            }
            dbUtils.createTableIfNotExist(InventoryProductFilterModel.class);
            dbUtils.delete(InventoryProductFilterModel.class, WhereBuilder.b("cusDataId", "=", cusDataId));
            dbUtils.saveAll(rows);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
