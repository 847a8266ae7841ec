/*
 * Uploads a locally stored order: it rewrites each detail line so its ordered and real quantities
 * equal the scanned quantity, posts the order as JSON, and acts on the server's integer result.
 * orderUpload sets OrderNumber first, because getUploadString and clearOrderData read that field.
 * It then sets the order's upload status to true and sends the request. The callback closes the
 * loading dialog, passes a reply to uploadSuccess and finally calls uploadFinish. The context is
 * optional: without it no dialog or alert is shown.
 */
package com.quavoro.qyngcom.model.imp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.List;

public class AllocationNoApplyOrderAdd extends OrderAdd {
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    Context context;
    private OrderLoadingDialog orderLoadingDialog;

    /**
     * With no context, no loading dialog is created and uploadSuccess skips every alert, though
     * toasts still appear.
     */
    public AllocationNoApplyOrderAdd() {
        initData();
    }
    public AllocationNoApplyOrderAdd(Context context) {
        this.context = context;
        initData();

        // The dialog needs a context, so it is built only when one is supplied, and every dialog
        // helper below checks it for null.
        if(context != null){
            orderLoadingDialog = new OrderLoadingDialog(context);
        }
    }

    private void initData(){
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
    }

    /**
     * Returns 1 when traceOrderDBI.checkOrderUpload is true for the order and 0 otherwise, giving
     * callers an int flag.
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        if(traceOrderDBI.checkOrderUpload(orderNumber)){
            return 1;
        }
        return 0;
    }

    @Override
    public void orderUpload(String orderNumber) {
        // Must be set before getUploadString runs, because that method and clearOrderData read
        // this field, not the argument.
        OrderNumber = orderNumber;
        showLoading(orderNumber);
        // 1000*60*20 ms is 1,200,000 ms, a 20-minute connect timeout.
        HttpManagerS httpManager = new HttpManagerS.Builder().setConnectTimeOut(1000*60*20).build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        // The upload status is set to true before the request is sent, ahead of any reply.
        traceOrderDBI.setOrderUploadStatus(OrderNumber, true);
        httpManager.send(API.Order.NOORDERNUMBERADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {
            @Override
            public void onSuccess(NetBean<Integer, Integer> netBean) {
                closeLoading(true);
                uploadSuccess(netBean);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                closeLoading(false);
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                closeLoading(false);
            }
            // The listener's onFinish is raised here, separately from onSuccess, which only
            // uploadSuccess raises.
            @Override
            public void onFinished() {
                super.onFinished();
                uploadFinish();
            }
        });
    }
    /**
     * Picks the dialog mode from the local scan count. A total over progressMaxCount (500), such
     * as 600, shows a progress bar, while 500 or fewer, or a missing count, shows a plain loading
     * view.
     */
    private void showLoading(String orderNumber){
        if(orderLoadingDialog != null){
            orderLoadingDialog.show();
            InventoryPrevSaleOrderModel preSaleOrder = traceOrderDBI.getScanCount(orderNumber);
            ScanCountDto scanCountDto = preSaleOrder.getScanCountDto();
            if(scanCountDto != null && scanCountDto.getTotalScanQuantity() > progressMaxCount){
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            }else{
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            }
        }
    }
    /**
     * On success with a progress bar showing, fills it to 100 and dismisses through postDismiss.
     * On failure, on cancel, or in plain loading mode, it dismisses at once.
     */
    private void closeLoading(boolean success){
        if(orderLoadingDialog != null && orderLoadingDialog.isShowing()){
            if(success && orderLoadingDialog.isShowProgress()){
                orderLoadingDialog.updateProgress(100);
                orderLoadingDialog.postDismiss();
            }else{
                orderLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Server data codes: 0 clears local order data, raises onSuccess and toasts the server info. 1
     * clears the data and shows a non-cancelable alert whose button raises onSuccess. Any other
     * value keeps the data and offers to open SignInActivity. A reply that is not ok only toasts
     * the info.
     */
    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> netBean) {
        if(netBean.isOk()){
            int type = netBean.getData();
            if(type==0){
                clearOrderData();
                if(orderAddListner!=null){
                    orderAddListner.onSuccess(OrderNumber);
                }
                ToastUtil.showShort(netBean.getInfo());
            }else if(type == 1){
                clearOrderData();
                // Deletion happens before this check, so with no context the data is cleared and
                // the listener hears only onFinish.
                if(context == null)
                    return;
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.trace_order_submint_boxcode_exception)
                        .setPositiveButton(R.string.trace_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(orderAddListner!=null){
                                    orderAddListner.onSuccess(OrderNumber);
                                }
                                dialog.dismiss();
                            }})
                        .setCancelable(false)
                        .show();
            }else{
                if(context == null)
                    return;
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.trace_order_submit_unsigin_warnring)
                        .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                            }})
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
            }
        }else{
            ToastUtil.showShort(netBean.getInfo());
        }
    }

    /**
     * Deletes local data for the current OrderNumber field through traceOrderDBI.
     */
    private void clearOrderData(){
        traceOrderDBI.deleteOrderData(OrderNumber);
    }

    /**
     * Builds the upload JSON. Date fields are nulled before serialising, and each detail's order
     * and real quantities are overwritten with its scanned quantity, so a line with 12 scanned
     * sends 12 for both.
     */
    @Override
    protected String getUploadString() {
        InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel = traceOrderDBI.getUploadData(OrderNumber);
        inventoryPrevSaleOrderModel.setOrderDatetime(null);
        inventoryPrevSaleOrderModel.setCheckTime(null);
        inventoryPrevSaleOrderModel.setCreateTime(null);
        inventoryPrevSaleOrderModel.setOrderDatetime(null);
        inventoryPrevSaleOrderModel.setCheckTime(null);
        inventoryPrevSaleOrderModel.setCreateTime(null);

        List<InventoryOrderDetailModel> orderDetailList = inventoryPrevSaleOrderModel.getDetailList();
        // A null detail list is serialised as-is, without adjustment.
        if (orderDetailList != null) {
            int size = orderDetailList.size();
            for (int i = 0; i < size; i++) {
                InventoryOrderDetailModel model = orderDetailList.get(i);
                double scanQuantity = model.getScanQuantity();
                model.setOrderQuantity(scanQuantity);
                model.setRealQuantity(scanQuantity);
            }
        }

        return GsonUtils.toJSON(inventoryPrevSaleOrderModel);
    }
}
