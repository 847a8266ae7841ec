/*
 * Keeps at most one draft row per order type, holding the form as JSON. saveCache serializes the
 * form into the type's row, reusing that row when it exists, and getCache parses it back. hasCache
 * only checks that JSON is present, and clearCache deletes the row. Every path creates the table
 * first, so the calls work on a database that has never held a draft.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.OrderLocalInfoModel;
import com.quavoro.qyngcom.bean.order.ApplyOrderCacheModel;
import com.quavoro.qyngcom.interfaces.SaleOrderDBI;
import com.quavoro.qyngcom.utils.GsonUtils;

/**
 * Apply-form drafts in the user's database (table ApplyOrderCacheModel), as JSON of
 * OrderLocalInfoModel.
 */
public class SaleOrderDBImpl extends BaseDaoImpl implements SaleOrderDBI {

    /**
     * Ensures the table exists, then looks up the row by the type's code.
     */
    private ApplyOrderCacheModel find(OrderType orderType) throws DbException {
        dbUtils.createTableIfNotExist(ApplyOrderCacheModel.class);
        return dbUtils.findFirst(Selector.from(ApplyOrderCacheModel.class)
                .where("orderType", "=", orderType.getCode()));
    }

    @Override
    public boolean hasCache(OrderType orderType) {
        if (orderType == null) {
            return false;
        }
        try {
            ApplyOrderCacheModel row = find(orderType);
            // A row with empty JSON counts as no draft, which matches what getCache returns for
            // such a row.
            return row != null && !TextUtils.isEmpty(row.getOrderJson());
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public OrderLocalInfoModel getCache(OrderType orderType) {
        if (orderType == null) {
            return null;
        }
        try {
            ApplyOrderCacheModel row = find(orderType);
            if (row != null && !TextUtils.isEmpty(row.getOrderJson())) {
                return GsonUtils.parseJson(row.getOrderJson(), OrderLocalInfoModel.class);
            }
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean saveCache(OrderType orderType, OrderLocalInfoModel model) {
        if (orderType == null || model == null) {
            return false;
        }
        try {
            // Reusing the row that was found makes saveOrUpdate update it rather than add a second
            // row for the same type.
            ApplyOrderCacheModel row = find(orderType);
            if (row == null) {
                row = new ApplyOrderCacheModel();
                row.setOrderType(orderType.getCode());
            }
            row.setOrderJson(GsonUtils.toJSON(model));
            row.setUpdateTime(System.currentTimeMillis());
            dbUtils.saveOrUpdate(row);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean clearCache(OrderType orderType) {
        if (orderType == null) {
            return false;
        }
        try {
            dbUtils.createTableIfNotExist(ApplyOrderCacheModel.class);
            dbUtils.delete(ApplyOrderCacheModel.class, WhereBuilder.b("orderType", "=", orderType.getCode()));
            // Returns true even when no draft of this type existed.
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
