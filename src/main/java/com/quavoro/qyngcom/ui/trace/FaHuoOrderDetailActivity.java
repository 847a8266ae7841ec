/*
 * Shows one ship order as three party blocks, a remark and a list of product lines. The order is
 * taken from the local scan store when this device has scanned it, and is otherwise fetched by
 * order number. onResume loads the order each time the screen returns, and onOrderDetail stores it
 * in orderModel, may raise the query type to 管理, refills the line list and hands the order and
 * type to TraceOrderStatus. The status bar's actions, the row binder and item clicks all read
 * orderModel and queryTypeEnum, so they act on the last order that arrived. A scan screen that
 * reports IsFinish closes this screen.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.TraceOrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单详情 (extras OrderNumber and queryTypeEnum, a QueryTypeEnum code), the ship-order twin of
 * TuihuoOrderDetailActivity and TiaohuoOrderDetailActivity: the order from the local scan store
 * or GetDetailsByOrderNo, its parties and product lines, and the actions of TraceOrderStatus
 * (扫码 → FaHuoScanDetailActivity, 查看物流 → TraceLogisticsActivity, 签收入库 → QianshouRunkuActivity).
 * The circle customer that sends an 已下单 or 未提交 order manages it (管理).
 */
public class FaHuoOrderDetailActivity extends ToolBarActivity implements OrderListInteractorI, AdapterView.OnItemClickListener {

    /**
     * Request code of the scan screen; onActivityResult closes this screen only for results
     * returned under this code.
     */
    private static final int REQUEST_CODE_QRSCAN_DETAIL = 2;

    ProductItemView pv_zhidan;
    ProductItemView pv_fahuo;
    ProductItemView pv_shouhuo;
    TraceOrderStatus tos_scan;
    ListView listview;
    TextView tv_remark;
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    OrderInteractorImpl orderInteractorImpl;
    /**
     * Parsed from the extra's int code in onCreate. onOrderDetail may replace 我的订单 with 管理, and
     * the field keeps that value for later loads and bindings.
     */
    QueryTypeEnum queryTypeEnum;
    String OrderNumber;
    /**
     * Null until the first onOrderDetail. The action listener, the row binder and onItemClick read
     * it without a check, so they rely on an order having arrived.
     */
    InventoryPrevSaleOrderModel orderModel;
    /**
     * Backing list of the adapter. It is cleared and refilled in place for each order, so it never
     * holds lines of two orders.
     */
    List<InventoryOrderDetailModel> details = new ArrayList<>();
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_fahuo_orderdetail);
        setTitle("发货单");
        pv_zhidan = (ProductItemView) findViewById(R.id.pv_zhidan);
        pv_fahuo = (ProductItemView) findViewById(R.id.pv_fahuo);
        pv_shouhuo = (ProductItemView) findViewById(R.id.pv_shouhuo);
        tos_scan = (TraceOrderStatus) findViewById(R.id.tos_scan);
        listview = (ListView) findViewById(R.id.listview);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        listview.setOnItemClickListener(this);
        tos_scan.setOnTraceOrderScanListener(new TraceOrderStatus.OnTraceOrderScanListener() {
            @Override
            public void onScan(TraceOrderStatus.OrderScanEnum scanEnum) {
                if (scanEnum == TraceOrderStatus.OrderScanEnum.扫码) {
                    // Only apply orders are saved into the local order store before the scan
                    // screen opens; the order number and isscan false go along with it.
                    if (orderModel.isApplyOrder()) {
                        traceOrderDBI.saveNetOrder(orderModel);
                    }
                    Intent intent = new Intent(FaHuoOrderDetailActivity.this, FaHuoScanDetailActivity.class);
                    intent.putExtra("order_code", OrderType.发货单.getCode());
                    intent.putExtra("order_id", orderModel.getOrderNumber());
                    intent.putExtra("isscan", false);
                    startActivityForResult(intent, REQUEST_CODE_QRSCAN_DETAIL);
                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.查看物流) {
                    Intent intent = new Intent(FaHuoOrderDetailActivity.this, TraceLogisticsActivity.class);
                    intent.putExtra("OrderNumber", orderModel.getOrderNumber());
                    intent.putExtra("MarkTypeEnum", orderModel.getMarkTypeEnum());
                    startActivity(intent);
                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.签收入库) {
                    Intent intent = new Intent(FaHuoOrderDetailActivity.this, QianshouRunkuActivity.class);
                    // 签收入库 passes the whole order model, keyed by its serialVersionUID string.
                    intent.putExtra(InventoryPrevSaleOrderModel.getSerialVersionUID(), orderModel);
                    startActivity(intent);
                }
            }
        });

        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        orderInteractorImpl = new OrderInteractorImpl(this, this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the order number and the query type both stay null.
        if (bundle != null) {
            OrderNumber = bundle.getString("OrderNumber");
            queryTypeEnum = QueryTypeEnum.valueOf(bundle.getInt("queryTypeEnum"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders scanned on this device are shown with their local counts.
        InventoryPrevSaleOrderModel local = traceOrderDBI.hasScaned(OrderNumber) ? traceOrderDBI.getScanCount(OrderNumber) : null;
        // hasScaned is checked first, and only then is the local scan count read; a null from it
        // also falls back to the network fetch.
        if (local != null) {
            onOrderDetail(local);
        } else {
            orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.发货单.getCode());
        }
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel model) {
        // A null order leaves the screen unchanged.
        if (model == null) return;
        int markType = model.getMarkType();
        CustomerModel circle = MApplication.getCircleUser();
        // For example, when the circle customer whose id equals the order's mechanism id opens a
        // 未提交 order from 我的订单, the screen switches to 管理. Any other mark, user or query type keeps
        // the type as given.
        if (queryTypeEnum == QueryTypeEnum.我的订单 && circle != null && circle.getCustomerId() == model.getMechanismId()
                && (markType == MarkTypeEnum.已下单.getCode() || markType == MarkTypeEnum.未提交.getCode())) {
            queryTypeEnum = QueryTypeEnum.管理;
        }
        orderModel = model;
        // The title changes only for 上传日志; otherwise 发货单, set in onCreate, stays.
        if (queryTypeEnum == QueryTypeEnum.上传日志) {
            setTitle("发货日志");
        }
        Resources resources = getResources();
        pv_zhidan.setIsExtend(false);
        pv_zhidan.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName());
        pv_zhidan.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber());
        pv_fahuo.setIsExtend(false);
        pv_fahuo.addItemViewByData(resources.getString(R.string.fahuojigou), model.getMechanism());
        pv_fahuo.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getMechanismName());
        pv_fahuo.addItemViewByData(resources.getString(R.string.kehudianhua), model.getMechanismPhone());
        pv_shouhuo.setIsExtend(false);
        pv_shouhuo.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getReceiver());
        pv_shouhuo.addItemViewByData(resources.getString(R.string.shouhuodizhi), model.getReceiptAddress());
        pv_shouhuo.addItemViewByData(resources.getString(R.string.lianxirenyuan), model.getContact());
        pv_shouhuo.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getContactTel());
        tv_remark.setText(model.getResume());

        details.clear();
        if (model.getDetailList() != null) {
            details.addAll(model.getDetailList());
        }
        // A new adapter is made for each order. convert reads orderModel and queryTypeEnum when a
        // row is bound, so rows follow the latest values.
        adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(this, details) {
            @Override
            public void convert(ProductItemView holder, InventoryOrderDetailModel detail) {
                Resources resources = getResources();
                String unit = TextUtils.isEmpty(detail.getUnitName()) ? "" : detail.getUnitName();
                holder.setBackgroundColor(Color.WHITE);
                holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), detail.getProName());
                holder.addItemViewByData(resources.getString(R.string.guigexinghao), detail.getProSpecifications());
                holder.addItemViewByData(resources.getString(R.string.yingfashuliang), NumberUtil.beautify(detail.getOrderQuantity()), unit);
                MarkTypeEnum mark = orderModel.getMarkTypeEnum();
                // Rows depend on state: 应发数量 always; 实发 and 扫码 once shipped or signed, or in 管理;
                // 实收 only when signed and not in 上传日志. For example, an 已出库 order seen under 我的订单
                // shows 应发, 实发 and 扫码 but not 实收.
                if (mark == MarkTypeEnum.已出库 || mark == MarkTypeEnum.已签收 || queryTypeEnum == QueryTypeEnum.管理) {
                    holder.addItemViewByData(resources.getString(R.string.shifashuliang), NumberUtil.beautify(detail.getRealQuantity()), unit);
                    // The scan count is shown unformatted and in 个, not in the product unit.
                    holder.addItemViewByData(resources.getString(R.string.saomashuliang), "" + detail.getScanQuantity(), "个");
                }
                if (mark == MarkTypeEnum.已签收 && queryTypeEnum != QueryTypeEnum.上传日志) {
                    holder.addItemViewByData(resources.getString(R.string.shishoushuliang), detail.getReceiptAmountForm(), unit);
                }
                // A row expands only for shipped or signed orders whose product needs box
                // scanning.
                holder.setIsExtend((mark == MarkTypeEnum.已出库 || mark == MarkTypeEnum.已签收) && traceProductDBI.isNeedScan(detail.getProCode()));
            }
        };
        listview.setAdapter(adapter);
        // The status view receives the query type after the 管理 check above.
        tos_scan.ShowView(model, queryTypeEnum);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InventoryOrderDetailModel detail = adapter.getItem(position);
        // The 上传日志 view opens lines in any state, while other views need a shipped or signed
        // order. In every case the line's product must need scanning.
        MarkTypeEnum markType = orderModel.getMarkTypeEnum();
        // Scanned lines of shipped orders open their box codes.
        if ((markType == MarkTypeEnum.已出库 || markType == MarkTypeEnum.已签收 || queryTypeEnum == QueryTypeEnum.上传日志)
                && traceProductDBI.isNeedScan(detail.getProCode())) {
            Bundle bundle = OrderProDetailActivity.ProDetailBundle(detail, OrderType.发货单, queryTypeEnum, markType);
            OrderProDetailActivity.toProDetailActivity(this, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result must be OK, carry data, match the scan request and set IsFinish before this
        // screen closes as well. The super call runs in every case.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_QRSCAN_DETAIL
                && data.getBooleanExtra("IsFinish", false)) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
