/*
 * Drives the scan-detail screen of a shipment order (发货单): it shows receiver details, scan and
 * gift totals, and per-product rows, and lets the user change the receiver, resolve codes stored
 * under the "unknown" product, open a scanner and upload the order. onCreate sets the layout, then
 * runs initView to wire the buttons and initData to create the local stores and load the product
 * list from the intent. initData then refreshes order data through orderDataNotify, and opens the
 * scanner at once when nothing has been scanned yet. The scanners need a non-empty
 * sendAndReceiveProModels list; when none was passed in, onScan first fetches it from the server
 * for the sender and receiver pair. orderNumber and prevSaleOrderModel carry the current order
 * across all of these steps.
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

import com.blankj.utilcode.utils.NetworkUtils;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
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
import com.quavoro.qyngcom.bean.trace.CodeProductInfo;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.CommonReceiverDBImpl;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.imp.SeedSaleOrderAdd;
import com.quavoro.qyngcom.repository.LogisticsRepository;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderScanDetailBaseActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.ProductSetView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FaHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity {
    /**
     * Extras key for a serializable List of SendAndReceiveProModel; initData copies it into
     * sendAndReceiveProModels when it is present.
     */
    public static final String INTENT_KEY_RECEIVE_PRO = "intent_key_receive_pro";
    /**
     * Request code for the customer selector; onActivityResult matches the literal 0x02, so this
     * value and that case must stay equal or the selection is ignored.
     */
    private static int REQUEST_CODE_PARTNERSELECT = 0x02;
    private Button btnAlter;
    private TraceSeedOrderDBI traceSeedOrderDBI;
    /**
     * Products the receiver may take, handed to the scanner screens; a non-empty list lets onScan
     * skip the server lookup.
     */
    private List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();
    private InventoryOrderGiftDBI inventoryOrderGiftDBI;
    /**
     * Its code is passed to the scanners, and it is also used when the chosen receiver is stored
     * as a common receiver.
     */
    private OrderType orderType = OrderType.发货单;
    /**
     * True only when the user model's flag equals 1; it controls the gift rows in statistics, in
     * product rows and in the upload prompt.
     */
    boolean FreeProductNumVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.activity_trace_v2_fahuo_seed_scan_detail);
        initView();
        // initData runs after initView because orderDataNotify and setOrderInfo fill views that
        // initView prepares.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        btnAlter = (Button) findViewById(R.id.btn_alter);
        btnAlter.setVisibility(View.VISIBLE);
        btnAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when editing is enabled: opens the customer search in selector mode, scoped
                // to the circle user's customer id; the chosen customer comes back through
                // onActivityResult.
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

        final Button btnProduct = findViewById(R.id.btn_product);
        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the codes stored under the "unknown" product; with none it returns before
                // any progress is shown.
                final List<OrderScanEntity> entityList = traceSeedOrderDBI.getScanEntityList(orderNumber, "unknown");
                if (entityList == null || entityList.isEmpty()) {
                    return;
                }
                showProgress("获取产品信息中", false);
                List<String> codeList = new ArrayList<>();
                for (OrderScanEntity code : entityList) {
                    codeList.add(code.getBarCodeNumber());
                }

                LogisticsRepository logisticsRepository = new LogisticsRepository();
                // Looks up product info for all codes in one request; the error branch shows the
                // exception message, and the finish branch closes the progress dialog.
                logisticsRepository.queryLgtcsCodeInfo(codeList)
                        .then(new SuccessFun<List<CodeProductInfo>>() {
                            @Override
                            public Promise onBack(final List<CodeProductInfo> codeProducts) {
                                if (codeProducts != null) {
                                    // The matching and database writes run on a new thread; only
                                    // the UI refresh is posted back with runOnUiThread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Groups resolved entities by spec code; for example,
                                            // codes A and B resolving to spec S1 and C to S2 give
                                            // {S1:[A,B], S2:[C]}.
                                            Map<String, List<OrderScanEntity>> resultData = new HashMap<>();
                                            for (CodeProductInfo codeProductInfo : codeProducts) {
                                                // The first entity whose barcode matches is taken
                                                // out of entityList and the loop breaks, so each
                                                // entity is assigned at most once; entities with no
                                                // returned info stay under "unknown".
                                                for (int i = 0; i < entityList.size(); i++) {
                                                    OrderScanEntity entity = entityList.get(i);
                                                    if (entity.getBarCodeNumber().equals(codeProductInfo.getCode())) {
                                                        entityList.remove(i);
                                                        entity.setProName(codeProductInfo.getProdGroupName());
                                                        entity.setProCode(codeProductInfo.getProdSpecCode());
                                                        entity.setProSpecifications(codeProductInfo.getProdSpecInfo());

                                                        // Gets the spec's list or starts a new one; put is
                                                        // repeated so a new list is stored in the map.
                                                        List<OrderScanEntity> specEntities = resultData.get(codeProductInfo.getProdSpecCode());
                                                        if (specEntities == null) {
                                                            specEntities = new ArrayList<>();
                                                        }
                                                        specEntities.add(entity);
                                                        resultData.put(codeProductInfo.getProdSpecCode(), specEntities);
                                                        break;
                                                    }
                                                }
                                            }

                                            //更新扫描的码所属产品信息
                                            Set<String> codes = resultData.keySet();
                                            for (String key : codes) {
                                                List<OrderScanEntity> data = resultData.get(key);
                                                // One database update per spec group moves its codes
                                                // to the resolved product.
                                                traceSeedOrderDBI.updateBarCode(orderNumber, data);
                                            }

                                            // Recomputes the "unknown" bucket's count now that
                                            // resolved codes have left it.
                                            traceSeedOrderDBI.updateScanCount(orderNumber, "unknown");

                                            //更新未知产品ui
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Rebuilds the display; the orderDataNotify override
                                                    // also redraws the statistics when data changed.
                                                    orderDataNotify();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                                return null;
                            }
                        })
                        .error(new ErrorFun() {
                            @Override
                            public void onBack(Exception err) {
                                ToastUtil.showShort(err.getMessage());
                            }
                        })
                        .finish(new FinishFun() {
                            @Override
                            public void onBack() {
                                dismissProgress();
                            }
                        })
                        .start();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        inventoryOrderGiftDBI = new InventoryOrderGiftDBImpl();

        //是否显示免费产品数量
        if (MApplication.getUsermodel().getFreeProductNumVisible() == 1) {
            FreeProductNumVisible = true;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast; a missing key yields null and the list stays empty, so onScan will
            // fetch products from the server.
            List<SendAndReceiveProModel> sendAndReceiveProModelList = (List<SendAndReceiveProModel>) bundle.getSerializable(INTENT_KEY_RECEIVE_PRO);
            if (sendAndReceiveProModelList != null) {
                this.sendAndReceiveProModels.addAll(sendAndReceiveProModelList);
            }
        }

        // Runs only when the base refresh reports a change: fills the order info, then opens the
        // scanner when there is no scan count or the total is 0 or less.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);

            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= 0) {
                onScan();
            }
        }
    }

    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources res = getResources();
        // Contact and contact phone each appear twice, under the customer labels and again under
        // the contact labels.
        pOrderInfo.addItemViewByData(res.getString(R.string.shouhuojigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(res.getString(R.string.kehumingcheng), orderModel.getContact());
        pOrderInfo.addItemViewByData(res.getString(R.string.kehudianhua), orderModel.getContactTel());
        pOrderInfo.addItemViewByData(res.getString(R.string.shouhuodizhi), orderModel.getReceiptAddress());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxirenyuan), orderModel.getContact());
        pOrderInfo.addItemViewByData(res.getString(R.string.lianxidianhua), orderModel.getContactTel());
        // Starts the order info panel collapsed.
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        long giftCount = inventoryOrderGiftDBI.getOrderGiftCount(orderNumber);
        // A missing scan count is shown as 0.
        long scanQuantity = scanCountDto != null ? scanCountDto.getTotalScanQuantity() : 0;
        pOrderStatistics.addItemViewByData(getString(R.string.trace_totalscanquantity), scanQuantity + "", "个");
        if (FreeProductNumVisible) {
            pOrderStatistics.addItemViewByData(getString(R.string.trace_giftquantity), giftCount + "", "箱");
        }
    }

    @Override
    protected void setProductAdapter(ProductItemView view, InventoryOrderDetailModel productModel) {
        Resources res = getResources();
        view.setBackgroundColor(Color.WHITE);
        // The per-product gift count is read from the local gift store even when gift rows are
        // hidden.
        long proGiftCount = inventoryOrderGiftDBI.getProductGiftCount(orderNumber, productModel.getProCode());


        view.addItemViewByData(res.getString(R.string.changpingmingcheng), productModel.getProName());
        view.addItemViewByData(res.getString(R.string.guigexinghao), productModel.getProSpecifications());
        view.addItemViewByData(res.getString(R.string.saomashuliang), productModel.getScanQuantity() + "", "个");
        if (FreeProductNumVisible) {
            view.addItemViewByData(getString(R.string.trace_gift_count), proGiftCount + "", "箱");
        } else {
            // With gifts hidden, a row already titled zengpinshuliang is hidden; no row with that
            // title means no change.
            ProductSetView productSetItemView = view.getProductSetViewByTitle(res.getString(R.string.zengpinshuliang));
            if (productSetItemView != null) {
                productSetItemView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDataUp() {
        // Editing is turned off while the upload check runs; every branch that does not proceed
        // re-enables it.
        setEditEnable(false);

        final OrderAdd orderAdd = new SeedSaleOrderAdd(this);
        // Status 1 leads to the confirmation dialog, 2 reports barcodes of unknown products, and
        // any other value shows the generic upload warning.
        int checkStatus = orderAdd.orderUploadCheck(orderNumber);
        if (checkStatus == 1) {
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            long totalGiftCount = inventoryOrderGiftDBI.getOrderGiftCount(orderNumber);

            // Builds the prompt; with scan total 12, gift count 3 and gifts visible it reads
            // "扫码数量:12\n赠品数量:3\n是否确认上传？".
            String message = new StringBuilder()
                    .append("扫码数量:").append(scanCountDto.getTotalScanQuantity()).append("\n").toString();
            if (FreeProductNumVisible) {
                message = new StringBuilder()
                        .append(message).append("赠品数量:").append(totalGiftCount).append("\n").toString();
            }
            message = new StringBuilder()
                    .append(message).append("是否确认上传？").toString();

            // The dialog cannot be dismissed with back or an outside touch, so one of the two
            // buttons always sets the edit state.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setEditEnable(false);
                            // An upload already in progress makes a repeated confirm a no-op.
                            if (isUploading()) {
                                return;
                            }
                            startUploading();
                            orderAdd.orderUpload(orderNumber);
                            orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                                @Override
                                public void onFinish(String msg) {
                                    // Ends the uploading state and re-enables editing whatever the
                                    // result; a successful upload also refreshes the order data.
                                    finishUploading();
                                    setEditEnable(true);
                                }

                                @Override
                                public void onSuccess(String mOrderNumber) {
                                    orderDataNotify();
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
                    })
                    .create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

        } else if (checkStatus == 2) {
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
        // With products known, opens the gun scanner or the camera scanner, as AppConfig selects,
        // passing the order code, the product list and the order id; otherwise the server lookup
        // opens the scanner itself once products arrive.
        if (sendAndReceiveProModels.size() > 0) {
            if (AppConfig.isGunScan()) {
                intent = new Intent(FaHuoOrderScanDetailActivity.this, GunScanNormalActivity.class);
                intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(GunScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
            } else {
                intent = new Intent(FaHuoOrderScanDetailActivity.this, QrScanNormalActivity.class);
                intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(QrScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
            }
            startActivity(intent);
        } else {
            // The order's mechanism id is sent as the sender and its receiver id as the receiver;
            // the receiver name only feeds the dialog text.
            getProListByTwo(prevSaleOrderModel.getReceiver(), prevSaleOrderModel.getMechanismId(), prevSaleOrderModel.getReceiverId());
        }
    }

    @Override
    protected boolean orderDataNotify() {
        // The base class returns whether the order data changed; statistics are rebuilt only then.
        boolean change = super.orderDataNotify();
        if (change) {
            setOrderStatistics();
        }
        return change;
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel productModel) {
        // Each product's scan details open on a separate screen that receives the product model as
        // an extra.
        Intent intent = new Intent(this, FaHuoOrderProductScanDetailActivity.class);
        intent.putExtra("intent_key_product_model", productModel);
        startActivity(intent);
    }


    /**
     * 修改收货人
     *
     * @param receiver
     */
    private void changeReceiver(CustomerModel receiver) {
        // Records the chosen customer as a common receiver for this order type before changing the
        // order's receiver.
        CommonReceiverDBImpl commonReceviverD = new CommonReceiverDBImpl();
        commonReceviverD.addReceiver(receiver, orderType);

        InventoryPrevSaleOrderModel orderModel = traceOrderDBI.alterOrderReceiver(orderNumber, receiver);
        // A null result leaves the current order model and its display unchanged.
        if (orderModel != null) {
            prevSaleOrderModel = orderModel;
            setOrderInfo(prevSaleOrderModel);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            List<CustomerModel> results;
            switch (requestCode) {
                case 0x02:
                    // Only the first selected customer is used; an empty or missing list changes
                    // nothing.
                    results = (List<CustomerModel>) data.getSerializableExtra("result_selected_key");
                    if (results != null && results.size() > 0) {
                        changeReceiver(results.get(0));
                    }
                    break;
            }
        }
    }

    public void getProListByTwo(final String receiverName, int senderId, int receiverId) {
        // When offline, a toast is shown and no request is sent.
        if (NetworkUtils.isConnected(this)) {
            // The refresh indicator stays on until onFailure or onFinished clears it.
            setRefreshing(true);
            String url = API.Customer.GetCprListBySendAndReceiver();
            HttpManagerS.Builder builder = new HttpManagerS.Builder();
            HttpManagerS httpManagerS = builder.build();
            RequestParams build = HttpManagerS.params();
            // The body is a JSON object {"SenderId":..,"ReceiverId":..} sent as the "data" form
            // parameter; a JSONException is only printed.
            JSONObject jsonObjectNetMain = new JSONObject();
            try {
                jsonObjectNetMain.put("SenderId", senderId);
                jsonObjectNetMain.put("ReceiverId", receiverId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            build.addBodyParameter("data", jsonObjectNetMain.toString());
            httpManagerS.send(url, build, new RequestCallBack<NetBean<SendAndReceiveProModel, SendAndReceiveProModel>>() {
                @Override
                public void onSuccess(NetBean<SendAndReceiveProModel, SendAndReceiveProModel> sendAndReceiveProModelSendAndReceiveProModelNetBean) {
                    if (sendAndReceiveProModelSendAndReceiveProModelNetBean.isOk()) {
                        List<SendAndReceiveProModel> datas = sendAndReceiveProModelSendAndReceiveProModelNetBean.getDatas();
                        // The list is cleared before the response is copied in, so it holds only
                        // this response; an empty response leaves it empty and the next scan
                        // fetches again.
                        sendAndReceiveProModels.clear();
                        if (datas != null && datas.size() > 0) {
                            sendAndReceiveProModels.addAll(datas);
                            Intent intent;
                            if (AppConfig.isGunScan()) {
                                intent = new Intent(FaHuoOrderScanDetailActivity.this, GunScanNormalActivity.class);
                                intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                                intent.putExtra(GunScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                                intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
                            } else {
                                intent = new Intent(FaHuoOrderScanDetailActivity.this, QrScanNormalActivity.class);
                                intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                                intent.putExtra(QrScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                                intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
                            }
                            startActivity(intent);

                        } else {
                            // No products are configured for this pair: tells the user that the
                            // customer owner must add incoming products under the receiver's
                            // customer editing page.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FaHuoOrderScanDetailActivity.this);
                            builder.setMessage("该收货机构未设置进货产品，请客户负责人在“"
                                    + receiverName + "-编辑客户-上下级信息”中添加进货产品");
                            builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }


                    } else {
                        // A response that is not ok shows the server's info text, and the list
                        // stays cleared.
                        ToastUtil.showShort(sendAndReceiveProModelSendAndReceiveProModelNetBean.getInfo());
                    }
                }

                @Override
                public void onFailure(Exception error, String msg) {
                    super.onFailure(error, msg);
                    // Turns the refresh indicator off after a failed request.
                    setRefreshing(false);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Turns the refresh indicator off when the request ends.
                    setRefreshing(false);
                }
            });
        } else {
            ToastUtil.showShort("当前网络环境差，请保持良好的网络连接！");
        }
    }

}
