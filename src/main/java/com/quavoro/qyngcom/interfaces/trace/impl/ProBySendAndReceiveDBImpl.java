/*
 * Caches the products allowed for one sender and receiver pair. cleanAll empties the table,
 * syncProduct adds or replaces rows by their id, and searchProduct looks one up with the product
 * code as its id. Errors are only logged.
 */
package com.quavoro.qyngcom.interfaces.trace.impl;

import android.util.Log;

import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.quavoro.qyngcom.interfaces.trace.ProBySendAndReceiveDBI;

import java.util.List;

/**
 * Table SendAndReceiveProModel, keyed by product code.
 */
public class ProBySendAndReceiveDBImpl extends BaseDaoImpl implements ProBySendAndReceiveDBI {

    public ProBySendAndReceiveDBImpl() {
        try {
            dbUtils.createTableIfNotExist(SendAndReceiveProModel.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public void cleanAll() {
        try {
            dbUtils.deleteAll(SendAndReceiveProModel.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public void syncProduct(List<SendAndReceiveProModel> products) {
        // A null or empty list returns without clearing, so old rows remain until cleanAll is
        // called.
        if (products == null || products.isEmpty()) {
            return;
        }
        try {
            dbUtils.saveOrUpdateAll(products);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public SendAndReceiveProModel searchProduct(String proCode) {
        if (proCode == null) {
            return null;
        }
        try {
            // The product code is the primary key, so this is a single key lookup; a missing code
            // or a failed read gives null.
            return dbUtils.findById(SendAndReceiveProModel.class, proCode);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }
}
