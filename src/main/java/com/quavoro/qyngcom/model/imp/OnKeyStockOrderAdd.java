/*
 * Uploads a stock order in one step on top of StockOrderAdd. It posts the upload string as the raw
 * request body and passes the token as a query parameter on the URL. An OK response is treated as
 * success without reading a status code. The order's scan data, the product and remark tables and
 * the order data are then cleared before the listener hears onSuccess. uploadFinish always runs
 * last and removes the order's log send record before the parent's finishing step.
 */
package com.quavoro.qyngcom.model.imp;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;

public class OnKeyStockOrderAdd extends StockOrderAdd {
    LogSendDBI logSendDBI = new LogSendDBImpl();
    @Override
    public void orderUpload(String orderNumber) {
        OrderNumber = orderNumber;
        int checkNumber = orderUploadCheck(orderNumber);
        // Only a check result of 1 sends a request. Other results go straight to uploadFinish.
        if (checkNumber == 1) {
            String url = API.Order.stockUpData()+"?token="+ MApplication.getToken();
            HttpManagerS http=new HttpManagerS.Builder().setConnectTimeOut(600000).build();
            RequestParams params = HttpManagerS.paramsPK();
            // The upload string becomes the whole request body, not a strJson form field.
            params.setBodyContent(getUploadString());
            http.send(url, params, new RequestCallBack<NetBean<Integer, Integer>>() {
                @Override
                public void onSuccess(NetBean<Integer, Integer> response) {
                    uploadSuccess(response);
                }

                @Override
                public void onFailure(Exception e, String s) {
                    uploadFinish();
                }
            });
        }else {
            uploadFinish();
        }
    }

    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> response) {
        // A non-OK response leaves every table untouched and only finishes.
        if (response.isOk()) {
            clearOrderData();
            //删除订单数据
            traceOrderDBI.deleteOrderData(OrderNumber);
            //上传成功
            orderAddListner.onSuccess(OrderNumber);

        }

        uploadFinish();
    }
    /**
     * cleanAllData takes no order number, so the product selection and remark tables are emptied
     * as a whole, not just the rows for this order.
     */
    private void clearOrderData(){
        //清除溯源码表的扫码数据
        traceOrderDBI.clearOrderScanData(OrderNumber);
        //清除产品表的数据
        stockProSelectDBI.cleanAllData();
        //清除备注表数据
        stockRemarkDBI.cleanAllData();
    }
    @Override
    protected void uploadFinish() {
        // Reached on success, failure and a rejected check alike.
        logSendDBI.delete(this.OrderNumber);
        super.uploadFinish();
    }
}
