/*
 * Shows one OrderType.退货单 order drawn from local data and drives its scanning and upload. initData
 * draws the order through orderDataNotify and adds header rows, and it opens the scanner at once
 * when nothing has been scanned yet. The product button resolves codes held under "unknown"
 * through LogisticsRepository and regroups them by spec code on a worker thread. onDataUp checks
 * the order with SeedRefundsOrderAdd and asks for confirmation before uploading; editing stays
 * disabled until the dialog or the upload ends. Tapping a product opens
 * TuiHuoOrderProductScanDetailActivity.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quavoro.qyngcom.model.imp.SeedRefundsOrderAdd;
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

public class TuiHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity {

    /**
     * Read and rewritten only by the product button handler; assigned in initData before the
     * listener is attached.
     */
    private TraceSeedOrderDBI traceSeedOrderDBI;

    /**
     * Its code tells the scanner screens in onScan which order type the scans belong to.
     */
    OrderType orderType = OrderType.退货单;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initData, since initData looks up
        // R.id.btn_product.
        setContentView(R.layout.activity_trace_v2_fahuo_seed_scan_detail);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        // Nothing is fetched from the network here. If the base draw from local data returns
        // false, the header rows and the automatic scanner launch are both skipped.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // A missing count or a total of 0 or less means nothing has been scanned yet, so the
            // scanner opens at once; with a total of 3, the user stays on this screen.
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= 0) {
                onScan();
            }
        }

        Button btn_product = (Button) findViewById(R.id.btn_product);
        btn_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves only this order's entities stored under "unknown"; an empty result ends
                // the click before the progress dialog opens.
                final List<OrderScanEntity> scanEntities = traceSeedOrderDBI.getScanEntityList(orderNumber, "unknown");
                if (scanEntities == null || scanEntities.isEmpty())
                    return;
                showProgress("获取产品信息中", false);
                List<String>  codeList = new ArrayList<>();
                for(OrderScanEntity scanEntity : scanEntities){
                    codeList.add(scanEntity.getBarCodeNumber());
                }
                LogisticsRepository repository = new LogisticsRepository();
                repository.queryLgtcsCodeInfo(codeList).then(new SuccessFun<List<CodeProductInfo>>() {
                    @Override
                    public Promise onBack(List<CodeProductInfo> codeProducts) {
                        if ( codeProducts != null ){

                            // The worker thread keeps matching and database writes off the UI
                            // thread, and the progress dialog closes from the finish callback
                            // without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: codes P and Q both resolved to spec S give {S:[P,
                                    // Q]}, so updateBarCode is called once with both entities.
                                    Map<String, List<OrderScanEntity>> map_ProductCodes = new HashMap<>();
                                    for (CodeProductInfo codeProduct : codeProducts) {
                                        for (int i = 0; i < scanEntities.size(); i++) {
                                            OrderScanEntity scanEntity = scanEntities.get(i);
                                            if (scanEntity.getBarCodeNumber().equals(codeProduct.getCode())) {
                                                // Removing the matched entity keeps it out of later
                                                // searches, and the break stops the loop before the
                                                // shifted index is used.
                                                scanEntities.remove(i);
                                                scanEntity.setProName(codeProduct.getProdGroupName());
                                                scanEntity.setProCode(codeProduct.getProdSpecCode());
                                                scanEntity.setProSpecifications(codeProduct.getProdSpecInfo());
                                                List<OrderScanEntity> list = map_ProductCodes.get(codeProduct.getProdSpecCode());
                                                if (list == null) {
                                                    list = new ArrayList<>();
                                                }
                                                list.add(scanEntity);
                                                map_ProductCodes.put(codeProduct.getProdSpecCode(), list);
                                                break;
                                            }
                                        }
                                    }
                                    // One updateBarCode call per spec code, followed by
                                    // updateScanCount for "unknown" once all groups are written.
                                    Set<String> productCodes = map_ProductCodes.keySet();
                                    for (String productCode : productCodes) {
                                        List<OrderScanEntity> list = map_ProductCodes.get(productCode);
                                        traceSeedOrderDBI.updateBarCode(orderNumber, list);
                                    }
                                    traceSeedOrderDBI.updateScanCount(orderNumber, "unknown");
                                    // The redraw touches views, so it runs on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            orderDataNotify();
                                        }
                                    });
                                }
                            }).start();
                        }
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
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        pOrderInfo.addItemViewByData(resources.getString(R.string.shouhuojigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(resources.getString(R.string.shouhuodizhi), orderModel.getReceiptAddress());
        // An empty contact shows getReceiverManName instead; the phone row falls back to
        // getReceiverManTel in the same way.
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxirenyuan),  TextUtils.isEmpty(orderModel.getContact())? orderModel.getReceiverManName():orderModel.getContact());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxidianhua),  TextUtils.isEmpty(orderModel.getContactTel())? orderModel.getReceiverManTel() : orderModel.getContactTel());
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        int total = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;
        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), total + "", "个");
    }

    @Override
    protected void setProductAdapter(ProductItemView productView, InventoryOrderDetailModel dModel) {
        Resources resources = getResources();
        productView.setBackgroundColor(Color.WHITE);
        productView.addItemViewByData(resources.getString(R.string.changpingmingcheng), dModel.getProName());
        productView.addItemViewByData(resources.getString(R.string.guigexinghao), dModel.getProSpecifications());
        // Every product shows its scan count, with no isNeedScan branch.
        productView.addItemViewByData(resources.getString(R.string.saomashuliang), dModel.getScanQuantity() + "", "个");
    }

    @Override
    protected void onDataUp() {
        // Editing is disabled before the check, and every branch that does not open the dialog
        // enables it again.
        setEditEnable(false);
        OrderAdd orderAdd = new SeedRefundsOrderAdd(this);
        // A result of 1 allows upload after confirmation, 2 shows a dedicated notice, and any
        // other value shows R.string.trace_order_up_waring.
        int check = orderAdd.orderUploadCheck(orderNumber);
        if ( check == 1 ) {
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // The message puts the total scan count (0 without a ScanCountDto) on its own line
            // above the confirmation question.
            String message = "扫码数量:" + (scanCountDto == null ? 0 : scanCountDto.getTotalScanQuantity()) + "\n";
            message = message + "是否确认上传？";
            // The dialog cannot be closed with back or an outside touch, so one of its two buttons
            // must end it and restore the editing state.
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            setEditEnable(false);
                            // Ignores a second confirmation while an upload is already running.
                            if(isUploading()){
                                return;
                            }
                            startUploading();
                            orderAdd.orderUpload(orderNumber);
                            // onFinish enables editing again and clears the uploading state;
                            // onSuccess redraws the order from local data.
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onFinish(String s) {
                                    setEditEnable(true);
                                    finishUploading();
                                }

                                @Override
                                public void onSuccess(String s) {
                                    orderDataNotify();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancelling enables editing again, since onDataUp disabled it.
                            setEditEnable(true);
                        }
                    }).create();
            // Together with setCancelable(false), this keeps the dialog open until a button is
            // pressed.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else if ( check == 2 ){
            setEditEnable(true);
            ToastUtil.showShort("单据中存在未知产品的条码！");
        } else {
            setEditEnable(true);
            ToastUtil.showShort(R.string.trace_order_up_waring);
        }
    }

    @Override
    protected void onScan() {
        final Intent intent;
        // Opens the hardware-scanner screen when gun scanning is configured and the camera QR
        // screen otherwise, passing the order type code and the order number; this screen stays
        // open.
        if (AppConfig.isGunScan()) {
            intent = new Intent(TuiHuoOrderScanDetailActivity.this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(TuiHuoOrderScanDetailActivity.this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
    }

    @Override
    protected boolean orderDataNotify() {
        // Always relies on the base draw; statistics are added only when it returns true.
        boolean isMenuON = super.orderDataNotify();
        if (isMenuON) {
            setOrderStatistics();
        }
        return isMenuON;
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailsModel) {
        // Every product opens the detail screen with the model under "intent_key_product_model";
        // there is no isNeedScan filter here.
        Intent intent = new Intent(this, TuiHuoOrderProductScanDetailActivity.class);
        intent.putExtra("intent_key_product_model", detailsModel);
        startActivity(intent);
    }

}
