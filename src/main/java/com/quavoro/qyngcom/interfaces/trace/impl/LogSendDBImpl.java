/*
 * Keeps a queue of orders waiting for upload as LogSendModel rows, tagged with the current
 * customer id. addLogSendTask rebuilds the queue: it clears the customer's rows, gathers scanned
 * orders of four OrderType kinds from TraceOrderDBImpl and StockOrderDBImpl, filters them through
 * getLogSend and saves what remains. getNextTask then hands out pending rows one at a time by
 * flagging them isUploading. hasUpTask and getUpTaskCount report on the queue, and delete removes
 * an order's rows.
 */
package com.quavoro.qyngcom.interfaces.trace.impl;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.trace.LogSendModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.quavoro.qyngcom.interfaces.impl.StockOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.model.imp.OneKeyAllocationOrderAdd;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class LogSendDBImpl extends BaseDaoImpl implements LogSendDBI {
    TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
    /**
     * Read once in the constructor from the circle user, and it stays 0 when there is none.
     * clearTask, getUpTaskCount, hasUpTask and getNextTask all filter on it.
     */
    private int cusDataId;

    public LogSendDBImpl() {
        CustomerModel cusModel = MApplication.getCircleUser();
        if (cusModel != null) cusDataId = cusModel.getCustomerId();
    }


    @Override
    public boolean delete(String orderNumber) {
        try {
            // Deletes by order number alone, across all customers, whatever the upload flag.
            dbUtils.delete(LogSendModel.class, WhereBuilder.b("orderNumber", "=", orderNumber));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean addLogSendTask() {
        try {
            // Clearing first makes the rebuild replace the customer's queue. clearTask catches its
            // own DbException, so a failed clear still goes on to add rows.
            clearTask();
            List<LogSendModel> logSendModels = new ArrayList<>();
            //添加发货单到上传目录
            List<InventoryPrevSaleOrderModel> prevSaleOrderModels = traceOrderDBI.getOrderScanedList(OrderType.发货单);
            List<InventoryPrevSaleOrderModel> backs = traceOrderDBI.getOrderScanedList(OrderType.退货单);
            logSendModels.addAll(getLogSend(prevSaleOrderModels));
            logSendModels.addAll(getLogSend(backs));
            List<InventoryPrevSaleOrderModel> transferModels = traceOrderDBI.getOrderScanedList(OrderType.调货单);
            logSendModels.addAll(getLogSend(transferModels));
            StockOrderDBImpl stockOrderDBI = new StockOrderDBImpl();
            // Stock orders come from a new StockOrderDBImpl, while the other three kinds come from
            // the traceOrderDBI field.
            List<InventoryPrevSaleOrderModel> stockModels = stockOrderDBI.getOrderScanedList(OrderType.库存管理);
            logSendModels.addAll(getLogSend(stockModels));
            // All rows are saved in one call. If it throws, the queue has already been cleared and
            // false is returned.
            dbUtils.saveBindingIdAll(logSendModels);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    private List<LogSendModel> getLogSend(List<InventoryPrevSaleOrderModel> orders) {
        List<LogSendModel> logSendModels = new ArrayList<>();
        if (orders != null)
            for (InventoryPrevSaleOrderModel obj : orders) {
                LogSendModel logSendModel = new LogSendModel();
                // Orders for which hasZZProd is true are skipped and never queued.
                if (obj.hasZZProd()) continue;
                // The order type is held as a string, so it is compared with the 调货单 code turned
                // into text. Only those orders go through checkTiaoHuoOrder and carry the
                // apply-order flag.
                if (obj.getOrderType().equals(String.valueOf(OrderType.调货单.getCode()))) {
                    //需要检测配货数量
                    if (!checkTiaoHuoOrder(obj)) continue;
                    logSendModel.setApplyOrder(obj.isApplyOrder());
                }
                // Tagging with this instance's cusDataId lets clearTask and the pending-task
                // queries see only the current customer's rows.
                logSendModel.setCusDataId(cusDataId);
                logSendModel.setOrderNumber(obj.getOrderNumber());
                logSendModel.setOrderType(obj.getOrderType());
                logSendModels.add(logSendModel);
            }
        return logSendModels;
    }

    private boolean checkTiaoHuoOrder(InventoryPrevSaleOrderModel obj) {
        OneKeyAllocationOrderAdd add = new OneKeyAllocationOrderAdd();
        // An order passes only when orderUploadCheck returns 1, and an apply order must also get
        // null from checkOrderScanCount. For example, a check of 1 on an apply order with a
        // non-null second result gives false, so the order is skipped. A check of 1 on a non-apply
        // order gives true without the second call.
        int check = add.orderUploadCheck(obj.getOrderNumber());
        if (check == 1) {
            if (obj.isApplyOrder()) {
                Object checkV2 = add.checkOrderScanCount(obj.getOrderNumber());
                return checkV2 == null;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isUpLoading(String orderNumber) {
        try {
            Selector selector = Selector.from(LogSendModel.class).where("orderNumber", "=", orderNumber);
            // True if any row exists for the order, pending or already handed out, for any
            // customer.
            if (dbUtils.count(selector) > 0) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getUpTaskCount() {
        try {
            // Counts all of the customer's rows, including those already handed out by
            // getNextTask.
            Selector selector = Selector.from(LogSendModel.class).where("cusDataId", "=", cusDataId);
            return dbUtils.count(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean clearTask() {
        try {
            dbUtils.delete(LogSendModel.class, WhereBuilder.b("cusDataId", "=", cusDataId));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasUpTask() {
        try {
            // Only rows whose isUploading is 0 count as pending.
            Selector selector = Selector.from(LogSendModel.class)
                    .where("isUploading", "=", 0)
                    .and("cusDataId", "=", cusDataId);
            if (dbUtils.count(selector) > 0) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public LogSendModel getNextTask() {
        try {
            LogSendModel selector = dbUtils.findFirst(Selector.from(LogSendModel.class)
                    .where("isUploading", "=", 0)
                    .and("cusDataId", "=", cusDataId));
            if (selector == null) return null;
            // Flagging the row and writing only the isUploading column takes it out of the pending
            // set, so the next call returns a different row. The row stays until delete or
            // clearTask removes it.
            selector.setUploading(true);
            dbUtils.update(selector, "isUploading");
            return selector;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
