/*
 * Shows the scan list for an OrderType.调货单 order that has no application, using the
 * prevSaleOrderModel that the base class provides. When the base class reports order data, it
 * fills the info panel, adds a total-scan statistic and builds one row per product. If no scans
 * are counted yet, it opens a scanner straight away. onScan chooses GunScanNormalActivity or
 * QrScanNormalActivity from AppConfig.isGunScan and passes the order code and orderNumber.
 * onDataUp checks the order with AllocationNoApplyOrderAdd, asks for confirmation showing the scan
 * total, then uploads and closes the screen on success.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.imp.AllocationNoApplyOrderAdd;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

/**
 * 无申调货单的扫码列表
 */
public class TiaoHuoNoApplyOrderScanDetailActivity extends OrderScanDetailBaseActivity {

    /**
     * Order type whose code both branches of onScan send to the scanner screens.
     */
    OrderType orderType = OrderType.调货单;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and initData so that the views they fill already
        // exist. initData may also start a scan.
        setContentView(R.layout.activity_trace_v2_fahuo_scan_detail);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The upload button text is set before the data check, so it is shown even when
        // orderDataNotify returns false.
        teOrderEdit.setUploadText(getString(R.string.Signing));
        // The info panel is filled, and the automatic scan considered, only when order data is
        // reported. Otherwise the screen is left without order info.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);

            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // A missing ScanCountDto counts as zero scans. For example, a null DTO or a total of 0
            // calls onScan, while a total of 5 keeps the user on the list.
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= 0) {
                onScan();
            }
        }
    }

    @Override
    protected boolean orderDataNotify() {
        // The statistics row is added only after the base class reports data, so
        // setOrderStatistics runs only when there is a model to read.
        boolean has = super.orderDataNotify();
        if (has) {
            setOrderStatistics();
        }
        return has;
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources res = getResources();
        // Adds three label/value rows and leaves the panel collapsed. Unlike the applied-order
        // screen, no order-number row is added.
        pOrderInfo.addItemViewByData(res.getString(R.string.tiaorujigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxirenyuan), orderModel.getContact());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxidianhua), orderModel.getContactTel());
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        // A null DTO is shown as 0 instead of throwing, and the count is shown with the unit 个.
        int totalScanQuantity = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;

        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), totalScanQuantity + "", "个");
    }

    @Override
    protected void setProductAdapter(ProductItemView itemView, InventoryOrderDetailModel detailModel) {
        Resources res = getResources();
        // Each product row shows the name, the specification and the scanned quantity, and starts
        // expanded.
        itemView.setBackgroundColor(Color.WHITE);
        itemView.addItemViewByData(res.getString(R.string.changpingmingcheng), detailModel.getProName());
        itemView.addItemViewByData(res.getString(R.string.guigexinghao), detailModel.getProSpecifications());
        itemView.addItemViewByData(res.getString(R.string.saomashuliang), detailModel.getScanQuantity() + "", "个");
        itemView.setIsExtend(true);
    }

    @Override
    protected void onDataUp() {
        // Editing is turned off first so that a repeated tap cannot start another check. The
        // failed-check, cancel and onFinish paths turn it back on.
        setEditEnable(false);
        final AllocationNoApplyOrderAdd orderAdd = new AllocationNoApplyOrderAdd(this);
        // A result of 1 allows submission. Any other value re-enables editing and shows the
        // trace_order_up_waring toast.
        int orderCheck = orderAdd.orderUploadCheck(orderNumber);
        if (orderCheck == 1) {
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // The message is the scan total followed by the confirmation question. For example, a
            // DTO total of 12 gives 扫码数量:12 on the first line, and a null DTO gives 0.
            String content = "扫码数量:" + (scanCountDto == null ? 0 : scanCountDto.getTotalScanQuantity()) + "\n";
            content += "是否确认签收？";
            // The dialog cannot be dismissed by the back button or by an outside touch, so the
            // user must choose a button, and each button sets the edit state.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(false);
                            // isUploading stops a second upload from starting. startUploading sets
                            // the uploading state before the request is sent.
                            if (isUploading()) {
                                return;
                            }

                            startUploading();
                            orderAdd.orderUpload(orderNumber);
                            // onFinish restores editing and clears the uploading state; onSuccess
                            // closes this screen.
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onFinish(String message) {
                                    setEditEnable(true);
                                    finishUploading();
                                }

                                @Override
                                public void onSuccess(String message) {
                                    finish();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only re-enables editing; nothing is uploaded.
                            setEditEnable(true);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            setEditEnable(true);
            ToastUtil.showShort(R.string.trace_order_up_waring);
        }
    }

    @Override
    protected void onScan() {
        Intent intent;
        // Both scanners receive the same two extras, each under that activity's own key constants.
        if (AppConfig.isGunScan()) {
            intent = new Intent(TiaoHuoNoApplyOrderScanDetailActivity.this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(TiaoHuoNoApplyOrderScanDetailActivity.this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailModel) {
        // Passes the tapped detail model to the product screen under the key
        // intent_key_product_model.
        Intent intent = new Intent(this, TuiHuoOrderProductScanDetailActivity.class);
        intent.putExtra("intent_key_product_model",detailModel);
        startActivity(intent);
    }
}
