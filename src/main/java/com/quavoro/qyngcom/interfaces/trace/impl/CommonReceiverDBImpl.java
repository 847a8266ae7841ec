/*
 * Keeps a recently used receiver list per order type for one circle customer scope. addReceiver
 * looks a receiver up by scope, order type code and customer id, then saves a new row or updates
 * the existing one with fresh contact data and a new update time. getDatas reads that scope and
 * type newest first, so the last receiver used heads the list. Removal works within the same scope
 * only.
 */
package com.quavoro.qyngcom.interfaces.trace.impl;

import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.trace.CommonReceiver;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.quavoro.qyngcom.interfaces.trace.CommonReceiverDBI;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are scoped to the circle customer (cusDataId) read when the DAO is built; without a circle
 * customer the scope is 0.
 */
public class CommonReceiverDBImpl extends BaseDaoImpl implements CommonReceiverDBI {

    /**
     * Set once in the constructor; this instance does not see a later change of circle customer.
     */
    private int cusDataId;

    public CommonReceiverDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
        try {
            // Created here so that the queries below find the table on a first start, before any
            // receiver was added.
            dbUtils.createTableIfNotExist(CommonReceiver.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public void addReceiver(CustomerModel receiver, OrderType orderType) {
        if (receiver == null || orderType == null) {
            return;
        }
        try {
            CommonReceiver row = dbUtils.findFirst(Selector.from(CommonReceiver.class)
                    .where("cusDataId", "=", cusDataId)
                    .and("OrderType", "=", orderType.getCode())
                    .and("DataId", "=", receiver.getCustomerId()));
            // Only a new row gets the key fields; an existing row keeps them, so the same receiver
            // never gets a second row for this scope and type.
            boolean isNew = row == null;
            if (isNew) {
                row = new CommonReceiver();
                row.setCusDataId(cusDataId);
                row.setOrderType(orderType.getCode());
                row.setDataId(receiver.getCustomerId());
            }
            row.setName(receiver.getCustomerName());
            row.setAddress(receiver.getCustomerAddress());
            row.setLeaderUserName(receiver.getContactName());
            row.setLeaderMobile(receiver.getContactMobile());
            // The fresh update time is what moves the receiver to the top of getDatas.
            row.setUpdateTime(System.currentTimeMillis());
            if (isNew) {
                dbUtils.save(row);
            } else {
                dbUtils.update(row);
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    @Override
    public List<CommonReceiver> getDatas(OrderType orderType) {
        List<CommonReceiver> result = null;
        try {
            // orderBy with true sorts by update time descending; for example, receivers used at
            // times 100 and 200 come back as 200, then 100.
            result = dbUtils.findAll(Selector.from(CommonReceiver.class)
                    .where("cusDataId", "=", cusDataId)
                    .and("OrderType", "=", orderType.getCode())
                    .orderBy("updateTime", true));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return result != null ? result : new ArrayList<CommonReceiver>();
    }

    @Override
    public void removeCommonReceiverByDataId(int dataId) {
        try {
            // Deletes the customer id from every order type, but only within this instance's
            // scope.
            dbUtils.delete(CommonReceiver.class, WhereBuilder.b("cusDataId", "=", cusDataId)
                    .and("DataId", "=", dataId));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }
}
