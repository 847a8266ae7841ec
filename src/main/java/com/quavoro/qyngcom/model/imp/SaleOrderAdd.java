/*
 * Uploads a scanned sale order, splitting gift units into separate lines, and reacts to the
 * server's result code. orderUpload sets the inherited OrderNumber, shows loading, builds the JSON
 * through getUploadString, marks the order as uploaded and posts it. The callback closes the
 * dialog and passes the response to uploadSuccess. Two stores share the work. The trace-order
 * store holds scan data, the upload flag and upload data. The gift store holds per-product gift
 * counts, which are read while building the body and cleared together with the scan data.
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
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出货单
 */
public class SaleOrderAdd extends OrderAdd {

    /**
     * Both stores are created by initData, which each constructor calls first.
     */
    InventoryOrderGiftDBI inventoryOrderGiftDBI;
    TraceOrderDBI traceOrderDBI;
    Context context;
    private OrderLoadingDialog orderLoadingDialog;


    /**
     * Without a context no loading dialog exists, and result codes 1 and 2 show no alert.
     */
    public SaleOrderAdd() {
        initData();
    }

    public SaleOrderAdd(Context context) {
        initData();
        this.context = context;
        if (context != null) {
            orderLoadingDialog = new OrderLoadingDialog(context);
        }
    }

    private void initData() {
        inventoryOrderGiftDBI = new InventoryOrderGiftDBImpl();
        traceOrderDBI = new TraceOrderDBImpl();
    }

    /**
     * 检查数据是否已经上传
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        // Returns 1 while the upload flag is set and 0 otherwise. orderUpload sets the flag before
        // sending, and clearOrderData resets it.
        if (traceOrderDBI.checkOrderUpload(orderNumber)) {
            return 1;
        }
        return 0;
    }

    /**
     * Order matters: OrderNumber must be set before getUploadString reads it, and the flag is set
     * only after the body has been built.
     */
    @Override
    public void orderUpload(String orderNumber) {
        OrderNumber = orderNumber;
        showLoading(orderNumber);
        // 20 * 60 * 1000 is 1,200,000, which is twenty minutes if the unit is milliseconds.
        HttpManagerS manager = new HttpManagerS.Builder()
                .setConnectTimeOut(20 * 60 * 1000)
                .build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", getUploadString());
        traceOrderDBI.setOrderUploadStatus(OrderNumber, true);
        manager.send(API.Order.SALEORDER_ADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {
            @Override
            public void onSuccess(NetBean<Integer, Integer> response) {
                // Closing first lets a progress bar reach 100 before any result alert or toast.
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
     * Shows a bar when total scans exceed progressMaxCount and a spinner otherwise; with a limit
     * of 500, 800 scans show a bar.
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
     * In successful progress mode the bar fills to 100 and the dismissal is posted. Every other
     * case dismisses at once, and a dialog already closed is skipped.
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
        // Code 0 clears the data, notifies the listener and toasts the server text. Code 2 keeps
        // the data and offers sign-in. Code 1 clears the data and notifies only after the button
        // is tapped. Other codes do nothing.
        if (response.isOk()) {
            int type = response.getData();
            if (type == 0) { // 正常
                clearOrderData();
                if (orderAddListner != null) {
                    orderAddListner.onSuccess(OrderNumber);
                }
                ToastUtil.showShort(response.getInfo());
            } else if (type == 2) { // 未签到
                // Scan data and gift counts stay here, so the order can be resent after signing
                // in.
                if (context == null) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.trace_order_submit_unsigin_warnring)
                        .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(SaleOrderAdd.this.context, SignInActivity.class);
                                SaleOrderAdd.this.context.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
            } else if (type == 1) { // 箱码异常
                // Runs before the context check, so without a context the data is dropped and the
                // listener is not notified.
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
        // Clears scan data, resets the upload flag so orderUploadCheck returns 0 again, and
        // removes the order's gift counts.
        traceOrderDBI.clearOrderScanData(OrderNumber);
        traceOrderDBI.setOrderUploadStatus(OrderNumber, false);
        inventoryOrderGiftDBI.clearOrderGiftCount(OrderNumber);
    }

    @Override
    protected String getUploadString() {
        InventoryPrevSaleOrderModel model = traceOrderDBI.getUploadData(OrderNumber);
        model.setOrderDatetime(null);
        model.setCheckTime(null);
        model.setCreateTime(null);

        // 将扫码的产品分为赠品 和实际产品， 订单数量只显示 实际产品的数量
        List<InventoryOrderDetailModel> models = model.getDetailList();
        // Gift lines are collected separately and appended after the loop, because adding to
        // models inside the for-each would break the iteration.
        List<InventoryOrderDetailModel> giftModels = new ArrayList<>();
        if (models != null) {
            for (InventoryOrderDetailModel item : models) {
                long giftCount = inventoryOrderGiftDBI.getProductGiftCount(OrderNumber, item.getProCode());
                int scanQuantity = item.getScanQuantity();
                // For example, 10 scanned units with 3 gifts become a product line of 7 for order,
                // real and scan quantity, plus a gift line of 3.
                if (giftCount > 0) {
                    long productQuantity = scanQuantity - giftCount;
                    item.setOrderQuantity(productQuantity);
                    item.setRealQuantity(productQuantity);
                    item.setScanQuantity((int) productQuantity);
                    // The clone is taken after the product values are set. The gift then
                    // overwrites all three quantities and takes the gift label as its style. It
                    // also drops the scan code details, so those stay only on the product line.
                    InventoryOrderDetailModel gift = item.clone();
                    gift.setProStyle("赠品");
                    gift.setOrderQuantity(giftCount);
                    gift.setScanQuantity((int) giftCount);
                    gift.setRealQuantity(giftCount);
                    gift.setScanCodeDetails(null);
                    giftModels.add(gift);
                } else {
                    // Without gifts, the order and real quantities simply copy the scanned count.
                    item.setOrderQuantity(scanQuantity);
                    item.setRealQuantity(scanQuantity);
                }

            }
            // Gift lines go at the end of the detail list, after every product line.
            models.addAll(giftModels);
        }
        return GsonUtils.toJSON(model);
    }
}
