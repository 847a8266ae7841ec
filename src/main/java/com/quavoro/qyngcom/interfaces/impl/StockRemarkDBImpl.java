/*
 * Keeps one remark per circle customer, keyed by the cusDataId on each row. getData reads the
 * remark, and saveRemark stamps it with the current customer and then inserts or updates it.
 * cleanAllData drops the remarks of all customers.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.RemarkModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.StockRemarkDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * cusDataId is read once at construction and stays 0 when there is no circle user.
 */
public class StockRemarkDBImpl extends BaseDaoImpl implements StockRemarkDBI {
    private int cusDataId;

    public StockRemarkDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
    }

    @Override
    public RemarkModel getData() {
        try {
            // Returns the customer's first remark, or null when none is stored or the read fails.
            return dbUtils.findFirst(Selector.from(RemarkModel.class).where("cusDataId", "=", cusDataId));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    /**
     * A model read through getData is updated in place; a new one replaces whatever remark the
     * customer had.
     */
    @Override
    public boolean saveRemark(RemarkModel remarkModel) {
        if (remarkModel == null) {
            return false;
        }
        try {
            // Stamping the current customer here means a model from any source is saved under this
            // customer.
            remarkModel.setCusDataId(cusDataId);
            // An id of 0 marks a model that is not stored yet. In that case the customer's old
            // remark is deleted first, so only one remains after the save. A stored model, for
            // example one read by getData with id 5, is updated in its own row.
            if (remarkModel.getId() == 0) {
                dbUtils.createTableIfNotExist(RemarkModel.class);
                dbUtils.delete(RemarkModel.class, WhereBuilder.b("cusDataId", "=", cusDataId));
                dbUtils.save(remarkModel);
            } else {
                dbUtils.saveOrUpdate(remarkModel);
            }
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean cleanAllData() {
        try {
            // Returns true even when no remark existed.
            dbUtils.createTableIfNotExist(RemarkModel.class);
            dbUtils.deleteAll(RemarkModel.class);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
