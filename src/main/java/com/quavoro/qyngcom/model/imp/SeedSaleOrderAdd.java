/*
 * Sends one locally stored seed sale order to the server, splitting gift quantities into their own
 * detail lines, and acts on the reply. orderUploadCheck gives 2 for remaining unknown-type codes,
 * 1 when checkOrderUpload is true, and 0 otherwise. orderUpload stores the order number in the
 * inherited OrderNumber field and builds the JSON body with getUploadString, which consults the
 * gift counts kept by InventoryOrderGiftDBI. It then sets the upload status and posts to the sale
 * endpoint. The callbacks close the loading dialog and hand the reply to uploadSuccess, which on
 * codes 0 and 1 clears the scan data, the gift counts and the upload flag together.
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
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SeedSaleOrderAdd extends OrderAdd {

    TraceOrderDBI traceOrderDBI;
    TraceSeedOrderDBI traceSeedOrderDBI;
    /**
     * Holds the per-product gift counts; they are read in getUploadString and cleared in
     * clearOrderData.
     */
    InventoryOrderGiftDBI inventoryOrderGiftDBI;
    Context context;
    private OrderLoadingDialog orderLoadingDialog;

    /**
     * Without a Context no loading dialog is built, and uploadSuccess returns before opening any
     * alert dialog.
     */
    public SeedSaleOrderAdd() {
        initData();
    }
    public SeedSaleOrderAdd(Context context) {
        initData();
        this.context=context;
        if (context != null) {
            orderLoadingDialog=new OrderLoadingDialog(context);
        }
    }

    /**
     * Both constructors run this, so all three accessors exist before any other method is called.
     */
    private void initData() {
        this.inventoryOrderGiftDBI = new InventoryOrderGiftDBImpl();
        this.traceOrderDBI = new TraceOrderDBImpl();
        traceSeedOrderDBI=new TraceSeedOrderDBImpl();
    }

    /**
     * The checks run in order: unknown-type codes give 2 before checkOrderUpload is consulted for
     * 1.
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
        // Set first because getUploadString reads OrderNumber, and its gift lookups are keyed on
        // it.
        this.OrderNumber=orderNumber;
        showLoading(orderNumber);
        // The connect timeout is 20 * 60 * 1000 = 1,200,000, which is twenty minutes if read as
        // milliseconds.
        HttpManagerS http = new HttpManagerS.Builder().setConnectTimeOut(20 * 60 * 1000).build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        // Set to true once the body is built and before sending; only clearOrderData, on reply
        // codes 0 and 1, sets it back to false.
        traceOrderDBI.setOrderUploadStatus(OrderNumber,true);
        http.send(API.Order.SALEORDER_ADD_SEED(), params, new RequestCallBack<NetBean<Integer, Integer>>() {

            // The dialog closes first, showing 100 percent if it is in progress mode, before the
            // reply is interpreted.
            @Override
            public void onSuccess(NetBean<Integer, Integer> response) {
                closeLoading(true);
                uploadSuccess(response);
            }

            // Cancellation or failure just dismisses the dialog; the upload flag stays true and no
            // local data is cleared.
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
     * A total scan quantity strictly greater than progressMaxCount selects progress mode. With
     * progressMaxCount at 500, 501 scans show a bar and 500 scans show a plain message.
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
     * Only a successful close of a progress dialog fills it to 100 and posts the dismissal; every
     * other case dismisses it at once.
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
        // Not-ok replies only toast the server's info. Ok replies switch on the data code, and
        // codes other than 0, 1 and 2 have no case and do nothing.
        if (bean.isOk()) {
            switch (bean.getData()) {
                // Code 0 clears the order's local state, tells the listener the order succeeded
                // and toasts the server's info.
                case 0:
                    clearOrderData();
                    if (orderAddListner != null) {
                        orderAddListner.onSuccess(OrderNumber);
                    }
                    ToastUtil.showShort(bean.getInfo());
                    break;
                // Code 2 leaves all local data and the upload flag untouched and offers a way to
                // SignInActivity.
                case 2:
                    if (context==null)return;
                    new AlertDialog.Builder(context).setTitle(R.string.alert_dialog_title)
                            .setMessage(R.string.trace_order_submit_unsigin_warnring)
                            .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(SeedSaleOrderAdd.this.context, SignInActivity.class);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                    break;
                // Code 1 clears the local state at once. The listener fires only after the user
                // confirms the dialog, so with no context it never fires.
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
     * Clears the scan data, resets the upload status set by orderUpload to false and clears the
     * order's gift counts.
     */
    private void clearOrderData() {
        traceOrderDBI.clearOrderScanData(OrderNumber);
        traceOrderDBI.setOrderUploadStatus(OrderNumber,false);
        inventoryOrderGiftDBI.clearOrderGiftCount(OrderNumber);
    }

    @Override
    protected String getUploadString() {
        // Loads the order from the local database; the timestamps are nulled before serialization.
        InventoryPrevSaleOrderModel ipsoModel = traceOrderDBI.getUploadData(OrderNumber);
        ipsoModel.setOrderDatetime(null);
        ipsoModel.setCheckTime(null);
        ipsoModel.setCreateTime(null);

        List<InventoryOrderDetailModel> detailModels = ipsoModel.getDetailList();
        // New gift lines are collected here and appended after the loop, because adding to
        // detailModels while the for-each walks it would break the iteration.
        List<InventoryOrderDetailModel> detailModelsAdd = new ArrayList<>();
        if (detailModels != null) {
            for (InventoryOrderDetailModel detailModel : detailModels) {
                // The gift count is looked up per product code for this order; a value of zero or
                // less means the line has no gifts.
                long giftQuantity = inventoryOrderGiftDBI.getProductGiftCount(OrderNumber, detailModel.getProCode());
                int realQuantity = detailModel.getScanQuantity();
                // For example, 12 scanned with 2 gifts leaves the original line at 10 ordered,
                // real and scanned, and adds a clone that carries 2.
                if (giftQuantity > 0) {
                    // split gifts off into a separate detail line
                    long orderQuantity = realQuantity - giftQuantity;
                    detailModel.setOrderQuantity(orderQuantity);
                    detailModel.setRealQuantity(orderQuantity);
                    // The scan quantity is reduced too, so the original line and the gift line add
                    // up to the original scanned count.
                    detailModel.setScanQuantity((int) orderQuantity);

                    // The clone starts as a copy of the reduced line, then gets the gift style
                    // label and the gift quantity in all three quantity fields.
                    InventoryOrderDetailModel detailModelAdd = detailModel.clone();
                    detailModelAdd.setProStyle("赠品");
                    detailModelAdd.setOrderQuantity(giftQuantity);
                    detailModelAdd.setScanQuantity((int) giftQuantity);
                    detailModelAdd.setRealQuantity(giftQuantity);
                    // Scan code details are nulled on the gift line, so the scanned codes travel
                    // only with the original line.
                    detailModelAdd.setScanCodeDetails(null);
                    detailModelsAdd.add(detailModelAdd);
                } else {
                    detailModel.setOrderQuantity(realQuantity);
                    detailModel.setRealQuantity(realQuantity);
                }
            }
            // Gift lines go to the end of the list, after all original lines; with a null detail
            // list the model is serialized without any detail changes.
            detailModels.addAll(detailModelsAdd);
        }
        return GsonUtils.toJSON(ipsoModel);
    }
}
