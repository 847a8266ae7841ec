/*
 * Uploads a sale order in one step on top of SaleOrderAdd. orderUpload stores the order number and
 * sends only when orderUploadCheck returns 1, marking the order as uploading first. The upload
 * string goes as strJson to the SALEORDER_ADD endpoint. Status codes 0 and 1 in an OK response
 * delete the order data and the order's gift counts, then notify the listener. uploadFinish always
 * ends the attempt, removing the log send record before the parent's finishing step.
 */
package com.quavoro.qyngcom.model.imp;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;

public class OneKeySaleOrderAdd extends SaleOrderAdd {
    LogSendDBI logSendDBI = new LogSendDBImpl();

    @Override
    public void orderUpload(String orderNumber) {
        this.OrderNumber = orderNumber;
        final int checkNumber = orderUploadCheck(orderNumber);
        if (checkNumber == 1) {
            HttpManagerS http=new HttpManagerS.Builder().setConnectTimeOut(600000).build();
            RequestParams params = HttpManagerS.paramsV3PhoneInfo();
            params.addBodyParameter("strJson", getUploadString());
            // Status is set only after the check passes and before sending, so a rejected check
            // never marks the order.
            traceOrderDBI.setOrderUploadStatus(OrderNumber,true);
            http.send(API.Order.SALEORDER_ADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {
                @Override
                public void onSuccess(NetBean<Integer, Integer> response) {
                    uploadSuccess(response);
                }

                @Override
                public void onFailure(Exception e, String s) {
                    uploadFinish();
                }
            });
        } else {
            uploadFinish();
        }
    }

    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> response) {

        if (response.isOk()) {
            int statusCode = response.getData();
            // Accepted codes 0 and 1 also clear the order's gift counts, which the other one-step
            // uploads do not touch.
            if (statusCode == 0 || statusCode == 1) {
                //删除订单数据
                traceOrderDBI.deleteOrderData(OrderNumber);
                //删除赠送数据
                inventoryOrderGiftDBI.clearOrderGiftCount(OrderNumber);
                //上传成功
                orderAddListner.onSuccess(OrderNumber);

            }
        }
        uploadFinish();
    }
    @Override
    protected void uploadFinish() {
        // Runs after every outcome of orderUpload, including a failed check.
        logSendDBI.delete(this.OrderNumber);
        super.uploadFinish();
    }
}
