/*
 * Return-order scan detail screen built on OrderScanDetailBaseActivity. onCreate sets the layout
 * and then calls initView and initData. Once the base reports usable order data, initData fills in
 * the receiver details and goes straight to scanning when nothing has been scanned yet. The
 * overridden hooks show the order info, the total scan count and per-product rows, and open a
 * scanner or the product detail screen. They also run the upload confirmation through
 * RefundsOrderAdd. Whenever the base orderDataNotify returns true, the override below refreshes
 * the statistics, including after a successful upload.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.imp.RefundsOrderAdd;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

public class TuiHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity {
    OrderType orderType = OrderType.退货单;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_fahuo_scan_detail);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // orderDataNotify is overridden below, so this call also adds the statistics row before
        // the order info.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // Opens the scanner automatically when the count is missing or at most zero, for
            // example for a new return order with a total of 0.
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= 0) {
                onScan();
            }
        }
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel prevSaleOrderModel) {
        Resources resources = getResources();
        pOrderInfo.addItemViewByData(resources.getString(R.string.shouhuojigou), prevSaleOrderModel.getReceiver());
        pOrderInfo.addItemViewByData(resources.getString(R.string.shouhuodizhi), prevSaleOrderModel.getReceiptAddress());
        // Contact and phone prefer the order's own contact fields. They fall back to the receiving
        // person's name and phone when those fields are null or empty.
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxirenyuan),
                TextUtils.isEmpty(prevSaleOrderModel.getContact()) ? prevSaleOrderModel.getReceiverManName() : prevSaleOrderModel.getContact());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxidianhua),
                TextUtils.isEmpty(prevSaleOrderModel.getContactTel()) ? prevSaleOrderModel.getReceiverManTel() : prevSaleOrderModel.getContactTel());

        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        // The count stays 0 when the order has no ScanCountDto.
        int count = 0;
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        if (scanCountDto != null) {
            count = scanCountDto.getTotalScanQuantity();
        }
        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), count + "", "个");
    }

    @Override
    protected void setProductAdapter(ProductItemView productItemView, InventoryOrderDetailModel model) {
        Resources resources = getResources();
        productItemView.setBackgroundColor(Color.WHITE);
        productItemView.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
        productItemView.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());

        productItemView.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "", "个");

    }

    @Override
    protected void onDataUp() {
        // Editing is disabled straight away. The failed check, the Cancel button and the upload's
        // onFinish are what re-enable it.
        setEditEnable(false);
        final OrderAdd orderAdd = new RefundsOrderAdd(this);
        // The upload goes ahead only when orderUploadCheck returns exactly 1. Any other value
        // re-enables editing and shows the warning toast.
        if (orderAdd.orderUploadCheck(orderNumber) == 1) {
            String message = "";
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // The message shows the total scanned, or 0 without a ScanCountDto; for example,
            // 扫码数量:12 followed by the confirmation question on the next line.
            message += "扫码数量:" + (scanCountDto == null ? 0 : scanCountDto.getTotalScanQuantity()) + "\n";
            message += "是否确认上传？";
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.alert_dialog_title).setMessage(message).setCancelable(false)

                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(false);

                            // A second confirmation made while an upload is running returns here
                            // instead of starting another upload.
                            if (isUploading()) {
                                return;
                            }

                            startUploading();
                            orderAdd.orderUpload(orderNumber);
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {

                                @Override
                                public void onFinish(String orderId) {
                                    // Re-enables editing and clears the uploading state set by
                                    // startUploading.
                                    setEditEnable(true);
                                    finishUploading();
                                }


                                @Override
                                public void onSuccess(String orderId) {
                                    // After a successful upload the order data is reloaded, and
                                    // through the override below this also refreshes the
                                    // statistics.
                                    orderDataNotify();
                                }

                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(true);
                        }
                    })
                    .create();
            // The dialog cannot be dismissed by the back button or an outside touch, so only its
            // two buttons close it.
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
        if (AppConfig.isGunScan()) {
            intent = new Intent(this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        // Unlike the product screen, this screen stays open after starting the scanner.
        startActivity(intent);
    }

    @Override
    protected boolean orderDataNotify() {
        boolean orderState = super.orderDataNotify();
        if (orderState) {
            setOrderStatistics();
        }
        return orderState;
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailModel) {
        Intent intent = new Intent(this, TuiHuoOrderProductScanDetailActivity.class);
        // The product model goes under the literal key intent_key_product_model, and the product
        // screen must read it under that same key.
        intent.putExtra("intent_key_product_model", detailModel);
        startActivity(intent);
    }


}
