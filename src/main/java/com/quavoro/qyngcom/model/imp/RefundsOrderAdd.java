/*
 * Uploads a scanned refund order to the server and reacts to the result code it returns.
 * orderUpload stores the inherited OrderNumber, shows loading, builds the JSON body through
 * getUploadString, marks the order as uploaded and posts it. The request callback closes the
 * dialog and hands the response to uploadSuccess. uploadSuccess then clears local scan data,
 * notifies the listener, or shows a sign-in or box-code alert. OrderNumber carries the current
 * order between these steps, so it must be set before getUploadString or clearOrderData run.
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
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.List;

/**
 * 退货单
 */
public class RefundsOrderAdd extends OrderAdd {

    /**
     * Store used for the upload flag, scan counts, upload data and clearing scan data; it is
     * created inline, so both constructors get it.
     */
    TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
    Context context;
    private OrderLoadingDialog orderLoadingDialog;

    /**
     * The no-argument form leaves context null and builds no loading dialog, so an upload runs
     * without the dialog and without any alert.
     */
    public RefundsOrderAdd() {
    }

    /**
     * With a null context no loading dialog is made, and uploadSuccess returns before building an
     * alert for result codes 1 and 2.
     */
    public RefundsOrderAdd(Context context) {
        this.context = context;
        if (context != null) {
            orderLoadingDialog = new OrderLoadingDialog(context);
        }
    }

    /**
     * 检查数据是否已经上传
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        // Returns 1 once the order's upload flag is set, which orderUpload does before the request
        // is sent; otherwise it returns 0.
        if (traceOrderDBI.checkOrderUpload(orderNumber)) {
            return 1;
        }
        return 0;
    }

    /**
     * Steps run in this order: remember the order number, show loading, build the JSON body, set
     * the upload flag, then send asynchronously.
     */
    @Override
    public void orderUpload(String orderNumber) {
        OrderNumber = orderNumber;
        showLoading(orderNumber);
        // 20 * 60 * 1000 gives 1,200,000, which is twenty minutes if the builder takes
        // milliseconds.
        HttpManagerS manager = new HttpManagerS.Builder()
                .setConnectTimeOut(20 * 60 * 1000)
                .build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        // The flag is set right after the body is built and before the request result is known; no
        // method in this class sets it back to false.
        traceOrderDBI.setOrderUploadStatus(OrderNumber, true);
        manager.send(API.Order.REFUNDSORDER_ADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {
            @Override
            public void onSuccess(NetBean<Integer, Integer> response) {
                // Closing first lets a progress bar reach 100 before any result alert or toast
                // appears.
                closeLoading(true);
                uploadSuccess(response);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                closeLoading(false);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                closeLoading(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                uploadFinish();
            }
        });
    }


    /**
     * Chooses a progress bar when the order's total scan count exceeds the inherited
     * progressMaxCount, and a plain spinner otherwise; with a limit of 500, 800 scans show a bar
     * and 300 show the spinner. Context is non-null here because the dialog only exists when a
     * context was given.
     */
    private void showLoading(String orderNumber) {
        if (orderLoadingDialog != null) {
            orderLoadingDialog.show();
            ScanCountDto scanCountDto = traceOrderDBI.getScanCount(orderNumber).getScanCountDto();
            if (scanCountDto != null && scanCountDto.getTotalScanQuantity() > progressMaxCount) {
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            } else {
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            }
        }
    }

    /**
     * On success in progress mode the bar is set to 100 and the dismissal is posted so the full
     * bar can be drawn. Failure, cancel or spinner mode dismiss at once, and a dialog already
     * closed is left alone.
     */
    private void closeLoading(boolean isSuccess) {
        if (orderLoadingDialog != null && orderLoadingDialog.isShowing()) {
            if (isSuccess && orderLoadingDialog.isShowProgress()) {
                orderLoadingDialog.updateProgress(100);
                orderLoadingDialog.postDismiss();
            } else {
                orderLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> response) {
        // Code 0 clears scan data, notifies the listener and toasts the server text. Code 2 keeps
        // the data and offers sign-in. Code 1 clears the data and notifies the listener only after
        // the button is tapped. Any other code does nothing.
        if (response.isOk()) {
            int type = response.getData();
            if (type == 0) { // 正常
                clearOrderData();
                if (orderAddListner != null) {
                    orderAddListner.onSuccess(OrderNumber);
                }
                ToastUtil.showShort(response.getInfo());
            } else if (type == 2) { // 未签到
                // Scan data is not cleared here, so the order can be sent again after signing in.
                if (context == null) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.trace_order_submit_unsigin_warnring)
                        .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(RefundsOrderAdd.this.context, SignInActivity.class);
                                RefundsOrderAdd.this.context.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
            } else if (type == 1) { // 箱码异常
                // Cleared before the context check, so without a context the scan data is dropped
                // and the listener is never told.
                clearOrderData();
                if (context == null) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.trace_order_submint_boxcode_exception)
                        .setPositiveButton(R.string.trace_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (orderAddListner != null) {
                                    orderAddListner.onSuccess(OrderNumber);
                                }
                                dialog.dismiss(); // 我知道了
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } else { // 错误
            ToastUtil.showShort(response.getInfo());
        }
    }

    /**
     * 清除数据
     */
    private void clearOrderData() {
        traceOrderDBI.clearOrderScanData(OrderNumber);
    }

    @Override
    protected String getUploadString() {
        // Reads the order through OrderNumber, so orderUpload must assign it first.
        InventoryPrevSaleOrderModel model = traceOrderDBI.getUploadData(OrderNumber);
        model.setOrderDatetime(null);
        model.setCheckTime(null);
        model.setCreateTime(null);
        // 设置上传 扫码数、订单数量
        List<InventoryOrderDetailModel> detail = model.getDetailList();
        if (detail != null) {
            int size = detail.size();
            for (int i = 0; i < size; i++) {
                InventoryOrderDetailModel item = detail.get(i);
                // 订单数量
                double quantity = item.getScanQuantity();
                item.setOrderQuantity(quantity);
                item.setRealQuantity(quantity);
            }
        }
        return GsonUtils.toJSON(model);
    }
}
