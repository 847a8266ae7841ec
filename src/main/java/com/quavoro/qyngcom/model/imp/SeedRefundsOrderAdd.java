/*
 * Sends one locally stored seed refund order to the server and acts on the reply. orderUploadCheck
 * ranks the problems it finds: unknown-type codes give 2, a true checkOrderUpload gives 1, and
 * otherwise the result is 0. orderUpload stores the order number in the inherited OrderNumber
 * field, builds the JSON body via getUploadString, sets the upload status and posts to the refund
 * endpoint. The callbacks close the loading dialog and pass the reply to uploadSuccess, which
 * clears scanned data, notifies the inherited listener or opens a dialog depending on the returned
 * code. Every dialog needs the Context given to the constructor.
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
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.List;

public class SeedRefundsOrderAdd extends OrderAdd {

    /**
     * Created at declaration, so both constructors get it; traceSeedOrderDBI is instead assigned
     * in each constructor.
     */
    TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
    TraceSeedOrderDBI traceSeedOrderDBI;
    Context context;
    private OrderLoadingDialog orderLoadingDialog;

    /**
     * Builds an instance without UI: context and the loading dialog stay null, so no dialogs
     * appear and result codes 1 and 2 return early.
     */
    public SeedRefundsOrderAdd(){
        this.traceSeedOrderDBI = new TraceSeedOrderDBImpl();
    }

    public SeedRefundsOrderAdd(Context context) {
        this.traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        this.context=context;
        if (context != null) {
            orderLoadingDialog=new OrderLoadingDialog(context);
        }
    }

    /**
     * The unknown-code check runs first, so an order with unknown codes reports 2 even when
     * checkOrderUpload would also be true.
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        // 2: the order still contains codes of unknown type
        List<OrderScanEntity> scanEntities=traceSeedOrderDBI.getScanEntityList(orderNumber,"unknown");
        if (scanEntities!=null&&!scanEntities.isEmpty()){
            return 2;
        }
        if (traceOrderDBI.checkOrderUpload(orderNumber)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void orderUpload(String orderNumber) {
        // Set before getUploadString, which reads this field, and kept for uploadSuccess and
        // clearOrderData after the reply.
        this.OrderNumber=orderNumber;
        showLoading(orderNumber);
        // The connect timeout is 20 * 60 * 1000 = 1,200,000, which is twenty minutes if counted in
        // milliseconds.
        HttpManagerS http = new HttpManagerS.Builder().setConnectTimeOut(20 * 60 * 1000).build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        // Set after the body is built but before sending; this class never resets it, whatever the
        // outcome.
        traceOrderDBI.setOrderUploadStatus(OrderNumber,true);
        // Cancellation and failure only dismiss the dialog; uploadSuccess, and with it any
        // clearing of local data, runs only from onSuccess.
        http.send(API.Order.REFUNDSORDER_ADD_SEED(), params, new RequestCallBack<NetBean<Integer, Integer>>() {

            @Override
            public void onSuccess(NetBean<Integer, Integer> response) {
                closeLoading(true);
                uploadSuccess(response);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                closeLoading(false);
            }

            @Override
            public void onFailure(Exception e, String message) {
                super.onFailure(e, message);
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
     * Opens the dialog in progress mode when the order's total scan quantity is strictly above the
     * inherited progressMaxCount, otherwise as a plain loading message. With progressMaxCount at
     * 500, 600 scans give progress mode and 500 scans do not.
     */
    private void showLoading(String orderCode) {
        if (orderLoadingDialog != null) {
            orderLoadingDialog.show();
            ScanCountDto scanCountDto=traceOrderDBI.getScanCount(orderCode).getScanCountDto();
            if (scanCountDto!=null&&scanCountDto.getTotalScanQuantity()>progressMaxCount){
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            }else{
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            }
        }
    }

    /**
     * A successful upload with a progress bar fills it to 100 and posts the dismissal; failures,
     * cancellations and plain loading dialogs are dismissed immediately.
     */
    private void closeLoading(boolean success) {
        if (orderLoadingDialog != null && orderLoadingDialog.isShowing()) {
            if (success&&orderLoadingDialog.isShowProgress()){
                orderLoadingDialog.updateProgress(100);
                orderLoadingDialog.postDismiss();
            }else{
                orderLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> bean) {
        // A not-ok reply only toasts the server's info, and the scanned data is kept.
        if (bean.isOk()) {
            // Codes other than 0, 1 and 2 match no case, so an ok reply with such a code changes
            // nothing and shows nothing.
            switch (bean.getData()) {
                // Code 0 clears the scanned data, reports success to the listener and toasts the
                // server's info.
                case 0:
                    clearOrderData();
                    if (orderAddListner != null) {
                        orderAddListner.onSuccess(OrderNumber);
                    }
                    ToastUtil.showShort(bean.getInfo());
                    break;
                // Code 2 keeps the scanned data and prompts the user to open SignInActivity;
                // cancel simply closes the dialog.
                case 2:
                    if (context==null)return;
                    new AlertDialog.Builder(context).setTitle(R.string.alert_dialog_title)
                            .setMessage(R.string.trace_order_submit_unsigin_warnring)
                            .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(SeedRefundsOrderAdd.this.context, SignInActivity.class);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                    break;
                // Code 1 clears the scanned data immediately. The listener is told only when the
                // user presses the dialog's button, and never if there is no context.
                case 1:
                    clearOrderData();
                    if (context==null)return;
                    new AlertDialog.Builder(context).setTitle(R.string.alert_dialog_title)
                            .setMessage(R.string.trace_order_submint_boxcode_exception)
                            .setPositiveButton(R.string.trace_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (orderAddListner != null) {
                                        orderAddListner.onSuccess(OrderNumber);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();
                    break;
            }
        } else {
            ToastUtil.showShort(bean.getInfo());
        }
    }


    /**
     * Clears only the order's scan data; the upload status set in orderUpload is left as it is.
     */
    private void clearOrderData() {
        traceOrderDBI.clearOrderScanData(OrderNumber);
    }

    @Override
    protected String getUploadString() {
        // Loads the order and its detail lines from the local database; the three timestamps are
        // nulled so they are not carried in the body.
        InventoryPrevSaleOrderModel ipsoModel = traceOrderDBI.getUploadData(OrderNumber);
        ipsoModel.setOrderDatetime(null);
        ipsoModel.setCheckTime(null);
        ipsoModel.setCreateTime(null);
        // Rewrites each line so its ordered and real quantities equal its scanned quantity: a line
        // ordered at 5 but scanned at 3 is sent as 3 and 3. A null list is skipped.
        List<InventoryOrderDetailModel> detailList = ipsoModel.getDetailList();
        if (detailList != null) {
            int size = detailList.size();
            for (int i = 0; i < size; i++) {
                InventoryOrderDetailModel detailModel = detailList.get(i);
                double realQuantity = detailModel.getScanQuantity();
                detailModel.setOrderQuantity(realQuantity);
                detailModel.setRealQuantity(realQuantity);
            }
        }
        return GsonUtils.toJSON(ipsoModel);
    }
}
