/*
 * Sends one locally stored seed allocation order to the server and acts on the server's reply.
 * orderUploadCheck reports whether codes of unknown type still block the order. orderUpload then
 * stores the order number in the inherited OrderNumber field, builds the JSON body from the local
 * order tables via getUploadString, sets the order's upload status to true and posts it through
 * HttpManagerS. The request callbacks close the loading dialog and pass the reply to
 * uploadSuccess, which deletes local data, notifies the inherited listener or opens a dialog
 * according to the returned code. Every dialog needs the Context given to the constructor and is
 * skipped without it.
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
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.List;

public class SeedAllocationOrderAdd extends OrderAdd {

    TraceProductDBI traceProductDBI;
    TraceOrderDBI traceOrderDBI;
    TraceSeedOrderDBI traceSeedOrderDBI;
    /**
     * Null when the no-argument constructor is used; the loading dialog and the alert dialogs in
     * uploadSuccess are then never shown.
     */
    Context context;
    /**
     * Created only when a non-null Context is supplied, so showLoading and closeLoading must check
     * it for null.
     */
    private OrderLoadingDialog orderLoadingDialog;


    /**
     * Builds an instance without UI: context and orderLoadingDialog stay null, so uploads run
     * without any dialog.
     */
    public SeedAllocationOrderAdd() {
        initData();
    }
    public SeedAllocationOrderAdd(Context context) {
        this.context=context;
        initData();
        if (context != null) {
            orderLoadingDialog=new OrderLoadingDialog(context);
        }
    }

    /**
     * Both constructors call this, so the database accessors exist before any other method runs.
     */
    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        traceSeedOrderDBI=new TraceSeedOrderDBImpl();
    }

    /**
     * Returns 2 if any scan entity of type "unknown" is stored for the order and 0 otherwise; this
     * class never returns 1, unlike the refund and sale classes beside it.
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        // 2: the order still contains codes of unknown type
        List<OrderScanEntity> scanEntities=traceSeedOrderDBI.getScanEntityList(orderNumber,"unknown");
        if (scanEntities!=null&&!scanEntities.isEmpty()){
            return 2;
        }
        return 0;
    }
    /**
     * Returns the first detail line that needs scanning and whose scanned quantity differs from
     * its ordered quantity, or null when every such line matches. For example, a line ordered at
     * 10 and scanned at 8 is returned, while a line with isNeedScan false is ignored whatever its
     * counts.
     */
    public InventoryOrderDetailModel checkOrderScanCount(String orderNum) {
        InventoryPrevSaleOrderModel ipsoModel = traceOrderDBI.getScanCount(orderNum);
        List<InventoryOrderDetailModel> detaliList = ipsoModel.getDetailList();
        for (InventoryOrderDetailModel item : detaliList) {
            if (item.isNeedScan() && item.getScanQuantity() != item.getOrderQuantity()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void orderUpload(String orderNumber) {
        // Must be set before getUploadString, uploadSuccess and clearOrderData run, because they
        // read this inherited field rather than the parameter.
        this.OrderNumber=orderNumber;
        showLoading(orderNumber);
        // The connect timeout is 20 * 60 * 1000 = 1,200,000, which is twenty minutes when counted
        // in milliseconds.
        HttpManagerS http = new HttpManagerS.Builder().setConnectTimeOut(20 * 60 * 1000).build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        // The flag is set after the body is built but before the request is sent, and nothing in
        // this class sets it back, so it stays true even if the request fails or is cancelled.
        traceOrderDBI.setOrderUploadStatus(OrderNumber,true);
        http.send(API.Order.ALLOCATIONORDER_ADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {

            // closeLoading(true) runs first, so a progress dialog can reach 100 before
            // uploadSuccess may open an alert dialog.
            @Override
            public void onSuccess(NetBean<Integer, Integer> response) {
                closeLoading(true);
                uploadSuccess(response);
            }

            // Cancellation and failure close the dialog without the 100 percent step and never
            // reach uploadSuccess, so local order data is kept.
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
     * Shows the dialog and picks its mode from the order's total scanned quantity: above the
     * inherited progressMaxCount it shows a progress bar, otherwise a plain loading message.
     */
    private void showLoading(String orderCode) {
        if (orderLoadingDialog != null) {
            orderLoadingDialog.show();
            ScanCountDto scanCountDto=traceOrderDBI.getScanCount(orderCode).getScanCountDto();
            // The comparison is strict. If progressMaxCount were 500, a total of 501 gives the
            // progress mode and exactly 500 the plain one; a null ScanCountDto also gives the
            // plain one.
            if (scanCountDto!=null&&scanCountDto.getTotalScanQuantity()>progressMaxCount){
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            }else{
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            }
        }
    }

    /**
     * On success with a progress bar showing, the bar is set to 100 and the dismissal is posted;
     * in every other case the dialog is dismissed at once. Nothing happens if the dialog is
     * missing or already hidden.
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
        // Only an ok reply is interpreted by its data code; otherwise the server's info text is
        // toasted and local data is left alone.
        if (bean.isOk()) {
            switch (bean.getData()) {
                // Code 0 deletes the local order data, tells the listener the order went through
                // and toasts the server's info.
                case 0:
                    clearOrderData();
                    if (orderAddListner != null) {
                        orderAddListner.onSuccess(OrderNumber);
                    }
                    ToastUtil.showShort(bean.getInfo());
                    break;
                // Code 1 deletes the data at once, but the listener hears about success only after
                // the user presses the warning dialog's button.
                case 1:
                    clearOrderData();
                    // Without a context the method returns here, so the data is already deleted
                    // but the listener is never called.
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
                // Any other code, such as 2, keeps the local data and offers to open
                // SignInActivity; the negative button just closes the dialog.
                default:
                    if (context==null)return;
                    new AlertDialog.Builder(context).setTitle(R.string.alert_dialog_title)
                            .setMessage(R.string.trace_order_submit_unsigin_warnring)
                            .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(SeedAllocationOrderAdd.this.context, SignInActivity.class);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                    break;
            }
        } else {
            ToastUtil.showShort(bean.getInfo());
        }
    }


    /**
     * Uses deleteOrderData, whereas the refund and sale classes call clearOrderScanData.
     */
    private void clearOrderData() {
        traceOrderDBI.deleteOrderData(OrderNumber);
    }

    @Override
    protected String getUploadString() {
        InventoryPrevSaleOrderModel ipsoModel = traceOrderDBI.getUploadData(OrderNumber);
        // The timestamps are nulled so their stored values are not carried in the body.
        ipsoModel.setOrderDatetime(null);
        ipsoModel.setCheckTime(null);
        ipsoModel.setCreateTime(null);
        ipsoModel.setOrderDatetime(null);
        ipsoModel.setCheckTime(null);
        ipsoModel.setCreateTime(null);


        // Each line's ordered and real quantities are overwritten with its scanned quantity, so a
        // line ordered at 10 and scanned at 8 uploads 8 and 8. A null detail list is skipped and
        // the model is still serialized.
        List<InventoryOrderDetailModel> detailModels = ipsoModel.getDetailList();
        if (detailModels != null) {
            int size = detailModels.size();
            for (int i = 0; i < size; i++) {
                InventoryOrderDetailModel detailModel = detailModels.get(i);
                double realQuantity = detailModel.getScanQuantity();
                detailModel.setOrderQuantity(realQuantity);
                detailModel.setRealQuantity(realQuantity);
            }
        }
        return GsonUtils.toJSON(ipsoModel);
    }
}
