/*
 * Reads the products picked for the current circle customer, matched by the cusDataId on each row,
 * and clears the picks of every customer at once.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * cusDataId is read once at construction and stays 0 when there is no circle user.
 */
public class StockProSelectDBImpl extends BaseDaoImpl implements StockProSelectDBI {
    /**
     * Every read filters on this value, so with no circle user the reads only find rows stored
     * under 0.
     */
    private int cusDataId;

    public StockProSelectDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
    }

    /**
     * A failed read or a null result gives a new empty list, so callers never receive null.
     */
    @Override
    public List<StockProSelectModel> getProducts() {
        try {
            List<StockProSelectModel> list = dbUtils.findAll(Selector.from(StockProSelectModel.class)
                    .where("cusDataId", "=", cusDataId));
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Creates the table first so that clearing works before anything has been picked. Returns true
     * even when nothing was stored.
     */
    @Override
    public boolean cleanAllData() {
        try {
            dbUtils.createTableIfNotExist(StockProSelectModel.class);
            dbUtils.deleteAll(StockProSelectModel.class);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
