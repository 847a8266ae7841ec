/*
 * Scan list for an OrderType.调货单 order that has an application; unlike the no-application screen,
 * it loads the order itself. initData calls getOrderModel, which reads the locally stored scan
 * count or else requests details through OrderInteractorImpl. That interactor answers through
 * onOrderDetail and onFinished. Product rows show expected and premium quantities and hide the
 * scan fields for items that need no scanning. onDataUp blocks the upload unless the upload check
 * passes and checkOrderScanCount returns null, shows expected and actual totals, and on success
 * returns RETURN_KEY_FINISH to the caller.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.AllocationOrderAdd;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.ProductSetView;

import java.util.UUID;

/**
 * 有申调货货的扫码列表
 */
public class TiaoHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity implements OrderListInteractorI {
    /**
     * Result extra set to true after a successful upload. The caller can read it from the
     * RESULT_OK intent.
     */
    public static final String RETURN_KEY_FINISH = "return_key_finish";
    OrderType orderType = OrderType.调货单;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_fahuo_scan_detail);
        initView();
        initData();
    }

    /**
     * Callback for GetDetailsByOrderNo. A null model is ignored, and the refresh indicator is left
     * for onFinished to clear.
     */
    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel model) {
        if (model != null) {
            // An empty or null id is replaced by a random UUID before saving, so the stored order
            // has a non-empty id.
            if (TextUtils.isEmpty(model.getId())) {
                model.setId(UUID.randomUUID().toString());
            }
            // The save must come before initOrderData, because orderDataNotify here first checks
            // traceOrderDBI.hasSaveOrder. Without the save, a freshly fetched order would report
            // no data.
            traceOrderDBI.saveNetOrder(model);
            prevSaleOrderModel = model;
            initOrderData();
        }
    }

    @Override
    public void onFinished() {
        // Clears the refresh indicator that getOrderModel turned on before the request.
        setRefreshing(false);
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getOrderModel() {
        OrderInteractorImpl interactor = new OrderInteractorImpl(this, this);
        // Three cases. If the order is scanned and getScanCount returns a model, it is shown from
        // the database. If the order is scanned but getScanCount returns null, or the order has
        // never been scanned, a refresh is shown and the details are requested by order number.
        if (traceOrderDBI.hasScaned(orderNumber)) {
            prevSaleOrderModel = traceOrderDBI.getScanCount(orderNumber);
            if (prevSaleOrderModel == null) {
                setRefreshing(true, false);
                interactor.GetDetailsByOrderNo(orderNumber, OrderType.调货单.getCode());
            } else {
                initOrderData();
            }
        } else {
            setRefreshing(true, false);
            interactor.GetDetailsByOrderNo(orderNumber, OrderType.调货单.getCode());
        }
    }

    /**
     * The info panel is filled only when orderDataNotify finds saved order data.
     */
    private void initOrderData() {
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
        }
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources res = getResources();
        // This screen also lists the order number, which the no-application screen leaves out.
        pOrderInfo.addItemViewByData(res.getString(R.string.danjubianhao), orderModel.getOrderNumber());
        pOrderInfo.addItemViewByData(res.getString(R.string.tiaorujigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxirenyuan), orderModel.getContact());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxidianhua), orderModel.getContactTel());
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        int totalScanQuantity = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;

        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), totalScanQuantity + "", "个");
    }

    @Override
    protected void setProductAdapter(ProductItemView itemView, InventoryOrderDetailModel detailModel) {
        Resources res = getResources();
        itemView.setBackgroundColor(Color.WHITE);
        itemView.addItemViewByData(res.getString(R.string.changpingmingcheng), detailModel.getProName());
        itemView.addItemViewByData(res.getString(R.string.guigexinghao), detailModel.getProSpecifications());
        // Expected and premium quantities go through NumberUtil.beautify. A null or empty unit
        // name becomes an empty string and is shared by both rows.
        String orderQuantity = NumberUtil.beautify(detailModel.getOrderQuantity());
        String premiumQuantity = NumberUtil.beautify(detailModel.getPremiumQuantity());
        String unit = TextUtils.isEmpty(detailModel.getUnitName()) ? "" : detailModel.getUnitName();
        itemView.addItemViewByData("应扫数量", orderQuantity, unit);
        // Items that need scanning get a scanned-count row and are expanded. For other items, any
        // row already under that title is hidden instead of being added, and the item stays
        // collapsed.
        if (detailModel.isNeedScan()) {
            itemView.addItemViewByData(res.getString(R.string.saomashuliang), detailModel.getScanQuantity() + "", "个");
            itemView.setIsExtend(true);
        } else {
            ProductSetView productSetViewByTitle = itemView.getProductSetViewByTitle(res.getString(R.string.saomashuliang));
            if (productSetViewByTitle != null) {
                productSetViewByTitle.setVisibility(View.GONE);
            }
            itemView.setIsExtend(false);
        }
        // The premium row follows the same rule: it is added for items that need scanning and
        // hidden for the rest.
        if (detailModel.isNeedScan()) {
            itemView.addItemViewByData(getString(R.string.zengpinshuliang), premiumQuantity, unit);
        } else {
            ProductSetView productSetViewByTitle = itemView.getProductSetViewByTitle(res.getString(R.string.zengpinshuliang));
            if (productSetViewByTitle != null) {
                productSetViewByTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean orderDataNotify() {
        // The local save check runs before the base class. An order not yet saved locally clears
        // detailsModels and returns false without calling the base class.
        boolean has = traceOrderDBI.hasSaveOrder(orderNumber);
        if (has) {
            has = super.orderDataNotify();
            if (has) {
                setOrderStatistics();
            }
            return has;
        } else {
            detailsModels.clear();
            return false;
        }
    }

    @Override
    protected void onDataUp() {
        setEditEnable(false);
        final AllocationOrderAdd orderAdd = new AllocationOrderAdd(this);
        // The first gate: orderUploadCheck must return 1, otherwise editing is restored and the
        // trace_order_up_waring toast is shown.
        int orderCheck = orderAdd.orderUploadCheck(orderNumber);
        if (orderCheck == 1) {
            // The second gate: a non-null result names a product whose scan count is not equal to
            // its expected quantity, and the upload stops there with editing restored.
            InventoryOrderDetailModel checkOrderScanCount = orderAdd.checkOrderScanCount(orderNumber);
            if (checkOrderScanCount != null) {
                setEditEnable(true);
                ToastUtil.showShort(checkOrderScanCount.getProName() + "的扫码数量不等于应扫数量");
                return;
            }
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // The message is the receiver, the expected total formatted by beautify in 件, the
            // scanned total in 件, and a note. A null DTO shows 0 for both totals.
            String content = prevSaleOrderModel.getReceiver() + "\n";
            String totalOrderQuantity = scanCountDto != null ? NumberUtil.beautify(scanCountDto.getTotalOrderQuantity()) : "0";
            int totalScanQuantity = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;
            content += "应调数量:" + totalOrderQuantity + "件" + "\n";
            content += "实调数量:" + totalScanQuantity + "件" + "\n";
            content += "确认后无法撤销？";
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.trace_order_tiaohuo_submit_title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_tiaohuo_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isUploading stops a repeated confirmation from sending a second
                            // upload.
                            setEditEnable(false);
                            if (isUploading()) {
                                return;
                            }

                            startUploading();
                            // Progress is shown for the upload. onFinish hides it, restores
                            // editing and clears the uploading state.
                            setRefreshing(true);
                            orderAdd.orderUpload(orderNumber);
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onFinish(String message) {
                                    setEditEnable(true);
                                    setRefreshing(false);
                                    finishUploading();
                                }

                                @Override
                                public void onSuccess(String message) {
                                    // setResult is called before finish so that the caller
                                    // receives the RESULT_OK intent with RETURN_KEY_FINISH set to
                                    // true.
                                    Intent intent = new Intent();
                                    intent.putExtra(RETURN_KEY_FINISH, true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only restores editing; nothing is uploaded.
                            setEditEnable(true);
                        }
                    }).create();
            // An outside touch does not close the dialog, so one of the two buttons must decide.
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
        // The scanner is chosen from AppConfig.isGunScan, and both branches pass the order code
        // and orderNumber.
        if (AppConfig.isGunScan()) {
            intent = new Intent(TiaoHuoOrderScanDetailActivity.this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(TiaoHuoOrderScanDetailActivity.this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailModel) {
        // Only products that need scanning open the detail screen; taps on other products do
        // nothing.
        if (detailModel.isNeedScan()) {
            Intent intent = new Intent(this, TiaoHuoOrderProductScanDetailActivity.class);
            intent.putExtra("intent_key_product_model", detailModel);
            startActivity(intent);
        }
    }
}
