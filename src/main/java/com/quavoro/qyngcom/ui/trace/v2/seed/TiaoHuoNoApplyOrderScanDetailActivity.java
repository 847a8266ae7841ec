/*
 * Shows the detail screen for an order of type 调货单, with header fields, a total scan count and
 * per-product rows, and lets the user scan codes, resolve product details for codes stored under
 * "unknown", and sign the order by uploading it. onCreate builds the views and then initData,
 * which may start a first scan right away. The product button sends stored barcodes to
 * LogisticsRepository, writes the returned product fields back through TraceSeedOrderDBI on a
 * worker thread, and then refreshes via orderDataNotify. onDataUp checks the order with
 * SeedAllocationNoApplyOrderAdd and only uploads after the user confirms in a dialog.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.bean.trace.CodeProductInfo;
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.imp.SeedAllocationNoApplyOrderAdd;
import com.quavoro.qyngcom.repository.LogisticsRepository;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderScanDetailBaseActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TiaoHuoNoApplyOrderScanDetailActivity extends OrderScanDetailBaseActivity {

    /**
     * Order type whose code is passed to either scanner activity as ORDER_CODE, so scans are
     * recorded against this kind of order.
     */
    OrderType orderType = OrderType.调货单;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_fahuo_seed_scan_detail);
        // initView runs before initData, so the views that initData fills and wires up already
        // exist.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        teOrderEdit.setUploadText(getString(R.string.Signing));
        // The header and the automatic first scan depend on orderDataNotify returning true; when
        // it returns false, neither runs.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
            ScanCountDto scanDto = prevSaleOrderModel.getScanCountDto();
            // A null ScanCountDto is treated the same as a total of zero or less, so a fresh order
            // opens the scanner at once.
            if (scanDto == null || scanDto.getTotalScanQuantity() <= 0) {
                onScan(); //进行首次自动扫描
            }
        }
        // Assigned here rather than where it is declared; the button listener below and any later
        // use read this field, so it must be set before the button can be clicked.
        traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        Button btnProduct = findViewById(R.id.btn_product);
        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取数据
                final List<OrderScanEntity> scanEntities = traceSeedOrderDBI.getScanEntityList(orderNumber, "unknown");
                // With nothing stored under "unknown" there is nothing to look up, so no progress
                // dialog or network call is started.
                if (scanEntities == null || scanEntities.isEmpty()) {
                    return;
                }
                showProgress("获取产品信息中", false);
                List<String> lstQrCodes = new ArrayList<>();
                for (OrderScanEntity item : scanEntities) {
                    lstQrCodes.add(item.getBarCodeNumber());
                }
                // The progress dialog is closed in finish whether the lookup succeeds or fails; on
                // failure the exception message is shown as a toast.
                new LogisticsRepository().queryLgtcsCodeInfo(lstQrCodes)
                        .then(new SuccessFun<List<CodeProductInfo>>() {
                            @Override
                            public Promise onBack(final List<CodeProductInfo> codeProducts) {
                                if (codeProducts != null) {
                                    // Matching and database writes run on a new thread, and only
                                    // the final refresh is posted back to the UI thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Groups matched entities by product spec code. For
                                            // example, codes A and B with spec S1 and code C with
                                            // spec S2 give {S1:[A,B], S2:[C]}, which leads to two
                                            // updateBarCode calls.
                                            Map<String, List<OrderScanEntity>> map = new HashMap<>();
                                            for (CodeProductInfo product : codeProducts) {
                                                for (int i = 0; i < scanEntities.size(); i++) {
                                                    OrderScanEntity item = scanEntities.get(i);
                                                    if (item.getBarCodeNumber().equals(product.getCode())) {
                                                        // Each matched entity is removed from scanEntities
                                                        // before break, so a barcode is assigned to at most
                                                        // one product and later products search a shorter
                                                        // list. Codes with no matching product stay
                                                        // unchanged.
                                                        scanEntities.remove(i);
                                                        item.setProName(product.getProdGroupName());
                                                        item.setProCode(product.getProdSpecCode());
                                                        item.setProSpecifications(product.getProdSpecInfo());

                                                        List<OrderScanEntity> list = map.get(product.getProdSpecCode());
                                                        if (list == null) {
                                                            list = new ArrayList<>();
                                                        }
                                                        list.add(item);
                                                        map.put(product.getProdSpecCode(), list);
                                                        break;
                                                    }
                                                }
                                            }
                                            Set<String> keys = map.keySet();
                                            for (String key : keys) {
                                                List<OrderScanEntity> items = map.get(key);
                                                traceSeedOrderDBI.updateBarCode(orderNumber, items);
                                            }
                                            // After the grouped barcode updates, the scan count
                                            // for the "unknown" group is updated for this order.
                                            traceSeedOrderDBI.updateScanCount(orderNumber, "unknown");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    orderDataNotify();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                                // Returning null means no further promise is chained after this
                                // success step.
                                return null;
                            }
                        }).error(new ErrorFun() {
                    @Override
                    public void onBack(Exception e) {
                        ToastUtil.showShort(e.getMessage());
                    }
                }).finish(new FinishFun() {
                    @Override
                    public void onBack() {
                        dismissProgress();
                    }
                }).start();
            }
        });

    }

    @Override
    protected boolean orderDataNotify() {
        // The statistics row is added only when the base refresh reports success; the base result
        // is passed back to the caller unchanged.
        boolean isOk = super.orderDataNotify();
        if (isOk) {
            setOrderStatistics();
        }
        return isOk;
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel headerModel) {
        Resources resources = getResources();
        pOrderInfo.addItemViewByData(resources.getString(R.string.tiaorujigou), headerModel.getReceiver());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxirenyuan), headerModel.getContact());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxidianhua), headerModel.getContactTel());
        // The header panel starts collapsed, while each product item below is set to expanded.
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanDto = prevSaleOrderModel.getScanCountDto();
        int count = 0;
        if (scanDto != null) {
            // With no ScanCountDto, the row shows 0.
            count = scanDto.getTotalScanQuantity();
        }
        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), count + "", "个");
    }

    @Override
    protected void setProductAdapter(ProductItemView itemView, InventoryOrderDetailModel detailModel) {
        Resources resources = getResources();
        itemView.setBackgroundColor(Color.WHITE);
        itemView.addItemViewByData(resources.getString(R.string.changpingmingcheng),
                detailModel.getProName());
        itemView.addItemViewByData(resources.getString(R.string.guigexinghao),
                detailModel.getProSpecifications());
        itemView.addItemViewByData(resources.getString(R.string.saomashuliang),
                detailModel.getScanQuantity() + "", "个");
        itemView.setIsExtend(true);
    }

    @Override
    protected void onDataUp() {
        // Editing stays disabled while the check runs and the dialog is open. Each path that does
        // not start an upload turns it back on.
        setEditEnable(false);
        final SeedAllocationNoApplyOrderAdd orderAdd = new SeedAllocationNoApplyOrderAdd(TiaoHuoNoApplyOrderScanDetailActivity.this);
        // Result 1 leads to a confirmation dialog; 2 means the order contains barcodes of unknown
        // products; any other value shows the general upload warning.
        int orderUploadCheck = orderAdd.orderUploadCheck(orderNumber);
        if (orderUploadCheck == 1) {
            ScanCountDto scanDto = prevSaleOrderModel.getScanCountDto();
            String msg = "扫码数量:" + (scanDto == null ? 0 : scanDto.getTotalScanQuantity()) + "\n";
            msg += "是否确认签收？";
            // The dialog cannot be dismissed by back or by tapping outside, so the user must press
            // confirm or cancel.
            AlertDialog dialog = new AlertDialog.Builder(TiaoHuoNoApplyOrderScanDetailActivity.this).setTitle(R.string.alert_dialog_title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(false);
                            // isUploading guards against starting a second upload while one is
                            // already running.
                            if (isUploading()) {
                                return;
                            }
                            startUploading();
                            orderAdd.orderUpload(orderNumber);//订单上传
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onFinish(String msg) {
                                    // onFinish re-enables editing and clears the uploading state.
                                    // onSuccess closes this screen.
                                    setEditEnable(true);
                                    finishUploading();
                                }

                                @Override
                                public void onSuccess(String orderNumber) {
                                    finish();
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(true);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (orderUploadCheck == 2) {
            setEditEnable(true);
            ToastUtil.showShort("单据中存在未知产品的条码！");
        } else {
            setEditEnable(true);
            ToastUtil.showShort(R.string.trace_order_up_waring);
        }
    }

    @Override
    protected void onScan() {
        Intent intent;
        // AppConfig.isGunScan selects the hardware scanner activity or the camera QR activity;
        // both receive the same order code and order number extras.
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

    private TraceSeedOrderDBI traceSeedOrderDBI;

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailModel) {
        // Passes the clicked product row under the key "intent_key_product_model" to the product
        // scan detail screen.
        Intent intent = new Intent(TiaoHuoNoApplyOrderScanDetailActivity.this, TuiHuoOrderProductScanDetailActivity.class);
        intent.putExtra("intent_key_product_model", detailModel);
        startActivity(intent);
    }
}
