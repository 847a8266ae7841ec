/*
 * Shows one local 发货单 and drives its scanning and upload. Once the inherited orderDataNotify
 * reports the order present, initData fills the receiver card and the statistics, and the
 * statistics are refreshed on every later successful notify. onScan passes sendAndReceiveProModels
 * to the scanner and first fetches that list from the server when it is empty; changing the
 * receiver through SearchCustomerActivity clears the list, so the next scan fetches it again for
 * the new receiver. onDataUp checks the order with SaleOrderAdd, asks for confirmation while
 * showing the totals, and uploads it. Editing stays disabled from the tap until the dialog is
 * cancelled or the upload finishes.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.utils.NetworkUtils;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.CommonReceiverDBImpl;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.imp.SaleOrderAdd;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.ProductSetView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发货单 scan detail (non-seed circles), opened by FaHuoNoOrderManageActivity with the local order
 * number (intent_key_ordernumber) and the products the receiver takes (intent_key_receive_pro).
 * Shows receiver, scan and gift totals and one card per product; the receiver can be changed
 * (btn_alter), the order uploaded through SaleOrderAdd (S/SaleOrder/Add) or scanned further.
 * An order without scans opens the scanner at once.
 */
public class FaHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity {
    public static final String INTENT_KEY_RECEIVE_PRO = "intent_key_receive_pro";
    /**
     * Identifies the receiver-picker result in onActivityResult.
     */
    private static final int REQUEST_CODE_PARTNERSELECT = 0x02;

    /**
     * Products the current receiver may take. The list is filled from the opening intent or from
     * the server, handed to the scanner, and emptied whenever the receiver changes.
     */
    private final List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();
    private InventoryOrderGiftDBI inventoryOrderGiftDBI;
    /**
     * The fixed order type; its code goes to the scanner, and it also tags the receiver recorded
     * in changeReceiver.
     */
    private final OrderType orderType = OrderType.发货单;
    /**
     * Gift counts are shown only when the user's FreeProductNumVisible is 1.
     */
    private boolean FreeProductNumVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_fahuo_scan_detail);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        Button btnAlter = findViewById(R.id.btn_alter);
        // Made visible here and opens the customer picker in selector mode, scoped to the circle
        // customer's id. Taps are ignored while editing is disabled, for example during an upload.
        btnAlter.setVisibility(View.VISIBLE);
        btnAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditEnable()) {
                    CustomerModel customerModel = MApplication.getCircleUser();
                    Intent intent = new Intent(FaHuoOrderScanDetailActivity.this, SearchCustomerActivity.class);
                    intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_SELECTOR);
                    intent.putExtra("intent_key_customer_id", customerModel.getCustomerId());
                    intent.putExtra("intent_key_selector_param", new CustomerSelectorParam());
                    startActivityForResult(intent, REQUEST_CODE_PARTNERSELECT);
                }
            }
        });
    }

    @Override
    protected void initData() {
        inventoryOrderGiftDBI = new InventoryOrderGiftDBImpl();
        super.initData();
        // A missing user model leaves gift counts hidden.
        if (MApplication.getUsermodel() != null && MApplication.getUsermodel().getFreeProductNumVisible() == 1) {
            FreeProductNumVisible = true;
        }
        @SuppressWarnings("unchecked")
        List<SendAndReceiveProModel> passed = (List<SendAndReceiveProModel>) getIntent().getSerializableExtra(INTENT_KEY_RECEIVE_PRO);
        if (passed != null) {
            sendAndReceiveProModels.addAll(passed);
        }
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // A missing ScanCountDto counts as zero scans.
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= 0) {
                onScan();
            }
        }
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources res = getResources();
        pOrderInfo.addItemViewByData(res.getString(R.string.shouhuojigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(res.getString(R.string.shouhuodizhi), orderModel.getReceiptAddress());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxirenyuan), orderModel.getContact());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxidianhua), orderModel.getContactTel());
        // The receiver card starts collapsed.
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        // A missing count is shown as 0 pieces. The order-wide gift total, in boxes, is added only
        // when gifts are visible.
        long scanQuantity = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;
        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), scanQuantity + "", "个");
        if (FreeProductNumVisible) {
            long giftCount = inventoryOrderGiftDBI.getOrderGiftCount(orderNumber);
            pOrderStatistics.addItemViewByData(getString(R.string.trace_giftquantity), giftCount + "", "箱");
        }
    }

    @Override
    protected void setProductAdapter(ProductItemView view, InventoryOrderDetailModel productModel) {
        Resources res = getResources();
        view.setBackgroundColor(Color.WHITE);
        view.addItemViewByData(res.getString(R.string.changpingmingcheng), productModel.getProName());
        view.addItemViewByData(res.getString(R.string.guigexinghao), productModel.getProSpecifications());
        view.addItemViewByData(res.getString(R.string.saomashuliang), productModel.getScanQuantity() + "", "个");
        // When gifts are visible, each product gets its own gift count. When they are hidden, any
        // row already titled with the gift label is hidden instead of being left on screen.
        if (FreeProductNumVisible) {
            long proGiftCount = inventoryOrderGiftDBI.getProductGiftCount(orderNumber, productModel.getProCode());
            view.addItemViewByData(getString(R.string.trace_gift_count), proGiftCount + "", "箱");
        } else {
            ProductSetView giftRow = view.getProductSetViewByTitle(res.getString(R.string.trace_gift_count));
            if (giftRow != null) {
                giftRow.setVisibility(View.GONE);
            }
        }
        view.setIsExtend(true);
    }

    @Override
    protected boolean orderDataNotify() {
        // The statistics are redrawn after every inherited refresh that finds the order, including
        // the one run after a successful upload.
        boolean has = super.orderDataNotify();
        if (has) {
            setOrderStatistics();
        }
        return has;
    }

    @Override
    protected void onDataUp() {
        // Editing is blocked from the start of the upload flow, and every exit restores it: the
        // cancel button, the end of the upload, or a failed check.
        setEditEnable(false);
        final OrderAdd orderAdd = new SaleOrderAdd(this);
        // Only a check result of 1 allows the upload; any other value shows the warning toast and
        // restores editing.
        if (orderAdd.orderUploadCheck(orderNumber) == 1) {
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // For example, 12 scans and 3 gift boxes give "扫码数量:12", then "赠品数量:3", then
            // "是否确认上传？", each on its own line. The gift line appears only when gifts are visible.
            String message = "扫码数量:" + (scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0) + "\n";
            if (FreeProductNumVisible) {
                message += "赠品数量:" + inventoryOrderGiftDBI.getOrderGiftCount(orderNumber) + "\n";
            }
            message += "是否确认上传？";
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(false);
                            // A confirm tap while an upload is already running is dropped, so the
                            // order is not sent twice.
                            if (isUploading()) {
                                return;
                            }
                            startUploading();
                            // The listener is set before orderUpload starts, so the success and
                            // finish callbacks reach this screen.
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onSuccess(String mOrderNumber) {
                                    // Re-reads the order after a successful upload so the card and
                                    // statistics match the new state.
                                    orderDataNotify();
                                }

                                @Override
                                public void onFinish(String mOrderNumber) {
                                    // Clears the uploading state and gives editing back once the
                                    // upload ends.
                                    finishUploading();
                                    setEditEnable(true);
                                }
                            });
                            orderAdd.orderUpload(orderNumber);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(true);
                        }
                    })
                    .create();
            // Combined with setCancelable(false), neither the back key nor a touch outside closes
            // the dialog, so only a button decides whether editing comes back.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            setEditEnable(true);
            ToastUtil.showShort(R.string.trace_order_up_waring);
        }
    }

    /**
     * Opens the scanner with the receiver's products; without them they are loaded first.
     */
    @Override
    protected void onScan() {
        if (sendAndReceiveProModels.size() > 0) {
            openScanner();
        } else if (prevSaleOrderModel != null) {
            // The sender is the order's mechanism and the receiver is its receiver. If no order
            // model is loaded yet, nothing happens.
            getProListByTwo(prevSaleOrderModel.getReceiver(), prevSaleOrderModel.getMechanismId(), prevSaleOrderModel.getReceiverId());
        }
    }

    private void openScanner() {
        Intent intent;
        // AppConfig.isGunScan chooses the scanner. Both scanners get the same three extras under
        // their own keys; the list is cast because ArrayList is Serializable.
        if (AppConfig.isGunScan()) {
            intent = new Intent(this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel productModel) {
        Intent intent = new Intent(this, FaHuoOrderProductScanDetailActivity.class);
        // The product is passed under the key defined on OrderProductScanDetailActivity.
        intent.putExtra(OrderProductScanDetailActivity.INTENT_KEY_PRODUCT_MODEL, productModel);
        startActivity(intent);
    }

    /**
     * 修改收货机构: records the customer as a common receiver and moves the order to it. The
     * receiver's products are loaded again at the next scan.
     */
    private void changeReceiver(CustomerModel receiver) {
        // The receiver is recorded as a common receiver before the order is altered, so it stays
        // recorded even when alterOrderReceiver returns null and the order keeps its old receiver.
        new CommonReceiverDBImpl().addReceiver(receiver, orderType);
        InventoryPrevSaleOrderModel orderModel = traceOrderDBI.alterOrderReceiver(orderNumber, receiver);
        if (orderModel != null) {
            prevSaleOrderModel = orderModel;
            // The cached products belonged to the previous receiver. Clearing them makes the next
            // onScan fetch the new receiver's list.
            sendAndReceiveProModels.clear();
            setOrderInfo(prevSaleOrderModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected customer is used. A cancelled or empty selection leaves the
        // order unchanged.
        if (requestCode == REQUEST_CODE_PARTNERSELECT && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<CustomerModel> results = (List<CustomerModel>) data.getSerializableExtra("result_selected_key");
            if (results != null && results.size() > 0) {
                changeReceiver(results.get(0));
            }
        }
    }

    /**
     * Loads the products the sender may ship to the receiver (/Customer/GetCprListBySendAndReceiver,
     * form field data = {SenderId, ReceiverId}) and opens the scanner; an empty list tells where to
     * set them up.
     */
    private void getProListByTwo(final String receiverName, int senderId, int receiverId) {
        // When offline, a toast is shown, no request is sent and the scanner stays closed.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showShort(R.string.trace_network_poor);
            return;
        }
        // The refresh indicator turns on here and is turned off in onFinished whatever the
        // outcome.
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            json.put("SenderId", senderId);
            json.put("ReceiverId", receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", json.toString());
        new HttpManagerS.Builder().build().send(API.Customer.GetCprListBySendAndReceiver(), params,
                new RequestCallBack<NetBean<SendAndReceiveProModel, SendAndReceiveProModel>>() {
                    @Override
                    public void onSuccess(NetBean<SendAndReceiveProModel, SendAndReceiveProModel> response) {
                        // A rejected response shows its info text and leaves the cached list
                        // untouched.
                        if (!response.isOk()) {
                            ToastUtil.showShort(response.getInfo());
                            return;
                        }
                        List<SendAndReceiveProModel> datas = response.getDatas();
                        // The cache is replaced by the response. An empty result leaves it empty
                        // and only shows the dialog naming the receiver, so the next onScan asks
                        // the server again.
                        sendAndReceiveProModels.clear();
                        if (datas != null && datas.size() > 0) {
                            sendAndReceiveProModels.addAll(datas);
                            openScanner();
                        } else {
                            new AlertDialog.Builder(FaHuoOrderScanDetailActivity.this)
                                    .setMessage(getString(R.string.trace_receiver_no_product, receiverName))
                                    .setPositiveButton(R.string.got_it, null)
                                    .show();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }
}
