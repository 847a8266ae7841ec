/*
 * Shows one OrderType.调货单 order for scanning. When the order already has scans and a local count
 * model exists, it is drawn from the local store. Otherwise OrderInteractorImpl fetches it, with
 * this activity passed as its OrderListInteractorI, and onOrderDetail saves the fetched model
 * before drawing. Drawing goes through orderDataNotify, which only draws orders present in
 * traceOrderDBI; initOrderData then adds the header rows. The product button resolves codes still
 * stored under "unknown" through LogisticsRepository, regroups them by spec code on a worker
 * thread and redraws on the UI thread. Upload is not carried out for this order type.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.repository.LogisticsRepository;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderScanDetailBaseActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.ProductSetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Implements OrderListInteractorI so getOrderModel can pass this activity as the listener argument
 * of OrderInteractorImpl.
 */
public class TiaoHuoOrderScanDetailActivity extends OrderScanDetailBaseActivity implements OrderListInteractorI {

    public static final String RETURN_KEY_FINISH = "return_key_finish";

    /**
     * Used only by the product button handler to read and rewrite scan entities; it is assigned in
     * initData before any click can reach it.
     */
    private TraceSeedOrderDBI traceSeedOrderDBI;

    /**
     * Its code is passed to the scanner screens in onScan; getOrderModel uses OrderType.调货单
     * directly instead of this field.
     */
    OrderType orderType = OrderType.调货单;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initData, because initData looks up
        // R.id.btn_product in it.
        setContentView(R.layout.activity_trace_v2_fahuo_seed_scan_detail);
        initView();
        initData();
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel model) {
        // A null result is dropped without saving or drawing anything.
        if (model == null)
            return;
        // A fetched order without an id gets a random UUID before saveNetOrder, so the record
        // stored in this path has an id.
        if (TextUtils.isEmpty(model.getId()))
            model.setId(UUID.randomUUID().toString());
        // Saving comes before assignment and drawing, because orderDataNotify only draws when
        // hasSaveOrder finds the order stored.
        traceOrderDBI.saveNetOrder(model);
        this.prevSaleOrderModel = model;
        initOrderData();
    }

    @Override
    public void onFinished() {
        // Ends the refresh indicator that getOrderModel turns on before a network request.
        setRefreshing(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // getOrderModel runs before traceSeedOrderDBI is created; it needs only traceOrderDBI from
        // the base class.
        getOrderModel();
        traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        teOrderEdit.setUploadText(getString(R.string.Signing));
        Button btn_product = (Button) findViewById(R.id.btn_product);
        btn_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entities stored for this order under the "unknown" key are resolved; with
                // none, the handler returns before any progress dialog appears.
                final List<OrderScanEntity> scanEntities = traceSeedOrderDBI.getScanEntityList(orderNumber, "unknown");
                if (scanEntities == null || scanEntities.isEmpty())
                    return;
                showProgress("获取产品信息中", false);
                // All barcodes go into a single lookup request, in the same order as the entities.
                List<String>  codeList = new ArrayList<>();
                for(OrderScanEntity scanEntity : scanEntities){
                    codeList.add(scanEntity.getBarCodeNumber());
                }
                LogisticsRepository repository = new LogisticsRepository();
                repository.queryLgtcsCodeInfo(codeList).then(new SuccessFun<List<CodeProductInfo>>() {
                    @Override
                    public Promise onBack(List<CodeProductInfo> codeProducts) {
                        if ( codeProducts != null ){

                            // Matching and database writes run on a plain thread so they stay off
                            // the UI thread. The finish callback does not wait for this thread, so
                            // the progress dialog can close before the rewrite ends.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Groups resolved entities by spec code. Example: unknown
                                    // codes A, B and C with a reply A→X, B→Y, C→X give {X:[A, C],
                                    // Y:[B]}, so updateBarCode is called twice. Codes missing from
                                    // the reply are not updated.
                                    Map<String, List<OrderScanEntity>> map_ProductCodes = new HashMap<>();
                                    for (CodeProductInfo codeProduct : codeProducts) {
                                        for (int i = 0; i < scanEntities.size(); i++) {
                                            OrderScanEntity scanEntity = scanEntities.get(i);
                                            if (scanEntity.getBarCodeNumber().equals(codeProduct.getCode())) {
                                                // Removing the match shrinks the search for later
                                                // reply items and keeps one entity from joining two
                                                // groups. The break right after it stops the loop
                                                // before a shifted index is read.
                                                scanEntities.remove(i);
                                                scanEntity.setProName(codeProduct.getProdGroupName());
                                                scanEntity.setProCode(codeProduct.getProdSpecCode());
                                                scanEntity.setProSpecifications(codeProduct.getProdSpecInfo());
                                                // put runs after get so a newly created list gets
                                                // stored; for an existing list it only replaces the
                                                // entry with the same list.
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
                                    Set<String> productCodes = map_ProductCodes.keySet();
                                    for (String productCode : productCodes) {
                                        List<OrderScanEntity> list = map_ProductCodes.get(productCode);
                                        traceSeedOrderDBI.updateBarCode(orderNumber, list);
                                    }
                                    // Called only after every spec-code group has been written.
                                    traceSeedOrderDBI.updateScanCount(orderNumber, "unknown");
                                    // orderDataNotify redraws views, so it is posted back to the
                                    // UI thread.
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
                        // Any lookup failure is shown as a short toast with the exception message.
                        ToastUtil.showShort(e.getMessage());
                    }
                }).finish(new FinishFun() {
                    @Override
                    public void onBack() {
                        // Closes the progress dialog opened before the lookup started.
                        dismissProgress();
                    }
                }).start();


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the local copy when the order has scans and getScanCount returns a model. In every
     * other case it shows the refresh indicator and requests the order by number and the
     * OrderType.调货单 code.
     */
    private void getOrderModel() {
        OrderInteractorImpl receiveOrderInteractor = new OrderInteractorImpl(this, this);
        if (traceOrderDBI.hasScaned(orderNumber)) {
            prevSaleOrderModel = traceOrderDBI.getScanCount(orderNumber);
            if (prevSaleOrderModel == null) {
                setRefreshing(true, false);
                receiveOrderInteractor.GetDetailsByOrderNo(orderNumber, OrderType.调货单.getCode());
            } else {
                initOrderData();
            }
        } else {
            setRefreshing(true, false);
            receiveOrderInteractor.GetDetailsByOrderNo(orderNumber, OrderType.调货单.getCode());
        }

    }

    private void initOrderData() {
        // Header rows are added only when orderDataNotify returns true, which in this class
        // requires the order to be saved locally.
        if (orderDataNotify()) {
            setOrderInfo(prevSaleOrderModel);
        }
    }


    @Override
    protected void setOrderInfo(InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        pOrderInfo.addItemViewByData(resources.getString(R.string.danjubianhao), orderModel.getOrderNumber());
        pOrderInfo.addItemViewByData(resources.getString(R.string.tiaorujigou), orderModel.getReceiver());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxirenyuan), orderModel.getContact());
        pOrderInfo.addItemViewByData(resources.getString(R.string.lianxidianhua), orderModel.getContactTel());
        // The four header rows start collapsed.
        pOrderInfo.setIsExtend(false);
    }

    @Override
    protected void setOrderStatistics() {
        // A missing ScanCountDto shows 0; for example, a total of 12 is shown as "12" with the
        // unit 个.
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
        // A null or empty unit name is passed on as an empty string.
        String dw = TextUtils.isEmpty(dModel.getUnitName()) ? "" : dModel.getUnitName();
        String orderQuantity = NumberUtil.beautify(dModel.getOrderQuantity());
        String premiumQuantity = NumberUtil.beautify(dModel.getPremiumQuantity());
        // This row is always added; the next two rows depend on isNeedScan.
        productView.addItemViewByData("应扫数量", orderQuantity, dw);
        // Products that need scanning get the scan-count row and start expanded. For the others, a
        // row already carrying that title is hidden (null-checked in case it was never added), and
        // the view starts collapsed.
        if (dModel.isNeedScan()) {
            productView.addItemViewByData(resources.getString(R.string.saomashuliang), dModel.getScanQuantity() + "", "个");
            productView.setIsExtend(true);
        } else {
            ProductSetView set = productView.getProductSetViewByTitle(resources.getString(R.string.saomashuliang));
            if (set != null) {
                set.setVisibility(View.GONE);
            }
            productView.setIsExtend(false);
        }
        // The premium-quantity row follows the same rule: it is added when scanning is needed and
        // hidden otherwise.
        if (dModel.isNeedScan()) {
            productView.addItemViewByData(getString(R.string.zengpinshuliang), premiumQuantity, dw);
        } else {
            ProductSetView set = productView.getProductSetViewByTitle(resources.getString(R.string.zengpinshuliang));
            if (set != null) {
                set.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDataUp() {
        // The upload action only shows a notice for this order type; nothing is sent.
        ToastUtil.showShort("种子有单调货功能暂未开放，请联系管理员！");
    }

    @Override
    protected void onScan() {
        // Opens the hardware-scanner screen when AppConfig.isGunScan() is true and the camera QR
        // screen otherwise. Each receives the order type code and the order number under its own
        // extra keys, and this screen stays open underneath.
        Intent gIntent = null;
        if (AppConfig.isGunScan()) {
            gIntent = new Intent(TiaoHuoOrderScanDetailActivity.this, GunScanNormalActivity.class);
            gIntent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            gIntent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            gIntent = new Intent(TiaoHuoOrderScanDetailActivity.this, QrScanNormalActivity.class);
            gIntent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            gIntent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(gIntent);
    }

    @Override
    protected boolean orderDataNotify() {
        if (traceOrderDBI.hasSaveOrder(orderNumber)) {
            boolean isMenuON = super.orderDataNotify();
            if (isMenuON) {
                setOrderStatistics();
            }
            return isMenuON;
        } else {
            detailsModels.clear();
            return false;
        }
    }

    @Override
    protected void onProductScanDetail(InventoryOrderDetailModel detailsModel) {
        // Products that need no scanning have no detail screen, so tapping them does nothing.
        if (detailsModel.isNeedScan()) {
            Intent intent = new Intent(this, TiaoHuoOrderProductScanDetailActivity.class);
            intent.putExtra("intent_key_product_model", detailsModel);
            startActivity(intent);
        }
    }

}
