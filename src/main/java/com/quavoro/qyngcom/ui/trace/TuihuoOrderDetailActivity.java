/*
 * Shows one order, looked up by the number and query type passed in the launching Intent. On each
 * resume it takes the order from the local scan store when one exists there, and otherwise asks
 * the OrderInteractorImpl for it. The result reaches onOrderDetail, which may re-request the order
 * once with the OrderType.退货单_分离 code. It then picks the title, refills the shared item list, and
 * hands the model to setData to build the header sections and the ListView adapter. The
 * TraceOrderStatus bar and the item clicks lead to the scan, logistics, sign-in and product-detail
 * screens.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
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

public class TuihuoOrderDetailActivity extends ToolBarActivity implements OrderListInteractorI, AdapterView.OnItemClickListener{
    ListView listview;
    /**
     * Header section for the maker row and, when applicable, the order number row; the other
     * ProductItemView fields below hold the return, delegate and receiver sections that setData
     * fills.
     */
    ProductItemView pv_zhidan;
    ProductItemView pv_tuihuo;
    ProductItemView pv_weituo;
    ProductItemView pv_shouhuo;
    /**
     * Local order store: onResume checks it before any network request, setData checks it to
     * decide whether to show the order number, and the scan action writes to it.
     */
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    TraceOrderStatus tos_scan;
    /**
     * Rebuilt by every setData call; onItemClick reads rows from it, so a click can only arrive
     * after an order has been shown.
     */
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;

    /**
     * The field carries the same name as its type, so in expressions such as
     * InventoryPrevSaleOrderModel.isApplyOrder() Java resolves it to this field, not the class. It
     * is null until onResume or onOrderDetail assigns it.
     */
    InventoryPrevSaleOrderModel InventoryPrevSaleOrderModel;
    /**
     * Backing list handed to every adapter; onOrderDetail clears and refills it in place rather
     * than replacing it.
     */
    List<InventoryOrderDetailModel> inventoryOrderDetailModels=new ArrayList<>();
    OrderInteractorImpl orderInteractorImpl;
    LinearLayout ll_weituo;
    TextView tv_remark;
    /**
     * Starts as the value from the Intent, but onOrderDetail can switch it to QueryTypeEnum.管理,
     * and that change lasts for the life of the activity.
     */
    QueryTypeEnum queryTypeEnum;
    /**
     * me holds the current instance until it is destroyed.
     */
    static TuihuoOrderDetailActivity me;
    /**
     * Stays null when the launching Intent has no extras.
     */
    String OrderNumber;
    /**
     * Guards the one-time re-request in onOrderDetail: onResume resets it to false, and the first
     * non-owner callback sets it to true, so the second callback renders instead of looping.
     */
    private boolean isCombineOrder;
    private boolean isRefundType;
    /**
     * Identifies the FaHuoScanDetailActivity result handled in onActivityResult.
     */
    private static int REQUEST_CODE_QRSCAN_DETAIL = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_tuihuo_detail);
        // Publish this instance before the views and data are set up.
        me = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clear the static reference only if it still points here; a newer instance may already
        // have replaced it in its own onCreate.
        if (me == this) me = null;
        super.onDestroy();
    }

    private void initView() {
        pv_zhidan = (ProductItemView) findViewById(R.id.pv_zhidan);
        pv_tuihuo = (ProductItemView) findViewById(R.id.pv_tuihuo);
        pv_weituo = (ProductItemView) findViewById(R.id.pv_weituo);
        pv_shouhuo = (ProductItemView) findViewById(R.id.pv_shouhuo);
        tos_scan = (TraceOrderStatus) findViewById(R.id.tos_scan);
        listview = (ListView) findViewById(R.id.listview);
        ll_weituo = (LinearLayout) findViewById(R.id.ll_weituo);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        // The status bar reports which action the user picked; each branch needs
        // InventoryPrevSaleOrderModel, so these actions assume an order has already been loaded.
        tos_scan.setOnTraceOrderScanListener(new TraceOrderStatus.OnTraceOrderScanListener() {
            @Override
            public void onScan(TraceOrderStatus.OrderScanEnum scanEnum) {
                if (scanEnum == TraceOrderStatus.OrderScanEnum.扫码) {
                    // Apply orders are saved through traceOrderDBI before the scan screen opens.
                    // The scan screen gets the order type code and the order number, with isscan
                    // set to false, and is started for a result so that it can close this screen
                    // too.
                    if(InventoryPrevSaleOrderModel.isApplyOrder()){
                        traceOrderDBI.saveNetOrder(InventoryPrevSaleOrderModel);
                    }
                    Intent intent = new Intent(TuihuoOrderDetailActivity.this, FaHuoScanDetailActivity.class);
                    intent.putExtra("order_code",OrderType.退货单.getCode());
                    intent.putExtra("order_id",InventoryPrevSaleOrderModel.getOrderNumber());
                    intent.putExtra("isscan",false);
                    startActivityForResult(intent,REQUEST_CODE_QRSCAN_DETAIL);
                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.查看物流) {
                    Intent intent = new Intent(TuihuoOrderDetailActivity.this, TraceLogisticsActivity.class);
                    intent.putExtra("OrderNumber", InventoryPrevSaleOrderModel.getOrderNumber());
                    intent.putExtra("MarkTypeEnum", InventoryPrevSaleOrderModel.getMarkTypeEnum());
                    startActivity(intent);
                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.签收入库) {
                    Intent intent = new Intent(TuihuoOrderDetailActivity.this, QianshouRunkuActivity.class);
                    // The whole model is passed as an extra, keyed by its own getSerialVersionUID
                    // value.
                    intent.putExtra(InventoryPrevSaleOrderModel.getSerialVersionUID(), InventoryPrevSaleOrderModel);
                    startActivity(intent);

                }
            }
        });

        listview.setOnItemClickListener(this);
    }

    /**
     * The interactor receives this activity as its OrderListInteractorI, which is how
     * onOrderDetail and onGetOrderList are reached.
     */
    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        orderInteractorImpl = new OrderInteractorImpl(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            OrderNumber = bundle.getString("OrderNumber");
            // Bundle.getInt returns 0 when the key is absent, so a missing query type still goes
            // through QueryTypeEnum.valueOf.
            queryTypeEnum = QueryTypeEnum.valueOf(bundle.getInt("queryTypeEnum"));
        }
    }

    /**
     * Runs on every return to the screen, including after the scan or sign-in screens, so the
     * order is reloaded each time. isCombineOrder is reset so that the 退货单_分离 re-request can
     * happen again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCombineOrder=false;
        // A locally scanned order is preferred. If hasScaned is true but getScanCount yields null,
        // the lookup falls back to the same network request as an unscanned order.
        if (traceOrderDBI.hasScaned(OrderNumber)) {
            InventoryPrevSaleOrderModel = traceOrderDBI.getScanCount(OrderNumber);
            if (InventoryPrevSaleOrderModel == null) {
                orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.退货单.getCode());
            } else {
                // A local model is fed straight into the same callback the network path uses, so
                // both sources render identically.
                onOrderDetail(InventoryPrevSaleOrderModel);
            }
        } else {
            orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.退货单.getCode());
        }
    }

    /**
     * Opens product detail only for products whose code isProductItemView needs scanning according
     * to traceProductDBI. In 上传日志 mode any mark type qualifies, while in 我的订单 and 消息 modes the
     * order must be 已出库 or 已签收. Any other mode, including 管理 after onOrderDetail has switched to
     * it, ignores clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InventoryOrderDetailModel OrderDetailModel = adapter.getItem(position);
        MarkTypeEnum markType = InventoryPrevSaleOrderModel.getMarkTypeEnum();
        if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode()) {
            if (traceProductDBI.isNeedScan(OrderDetailModel.getProCode())) {
                Bundle bundle = OrderProDetailActivity.ProDetailBundle(OrderDetailModel, OrderType.退货单, queryTypeEnum,markType);
                OrderProDetailActivity.toProDetailActivity(this, bundle);
            }
        } else if (queryTypeEnum.getCode()== QueryTypeEnum.我的订单.getCode()) {
            if (markType.getCode() == MarkTypeEnum.已出库.getCode() || markType.getCode() == MarkTypeEnum.已签收.getCode()) {
                if (traceProductDBI.isNeedScan(OrderDetailModel.getProCode())) {
                    Bundle bundle = OrderProDetailActivity.ProDetailBundle(OrderDetailModel, OrderType.退货单, queryTypeEnum,markType);
                    OrderProDetailActivity.toProDetailActivity(this, bundle);
                }
            }
        } else if (queryTypeEnum.getCode() == QueryTypeEnum.消息.getCode()) {
            if (markType.getCode() == MarkTypeEnum.已出库.getCode() || markType.getCode() == MarkTypeEnum.已签收.getCode()) {
                if (traceProductDBI.isNeedScan(OrderDetailModel.getProCode())) {
                    Bundle bundle = OrderProDetailActivity.ProDetailBundle(OrderDetailModel,OrderType.退货单, queryTypeEnum,markType);
                    OrderProDetailActivity.toProDetailActivity(this, bundle);
                }
            }
        }
    }
    /**
     * Only an OK result from the scan detail screen with IsFinish true closes this screen; a
     * cancelled result or missing data leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_QRSCAN_DETAIL) {
                boolean isfinish = data.getBooleanExtra("IsFinish", false);
                if (isfinish) finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The list callback is not used by this detail screen.
     */
    @Override
    public void onGetOrderList(List<InventoryPrevSaleOrderModel> orderModels) {

    }

    /**
     * A null model is ignored, leaving the previous display unchanged. In 消息 and 我的订单 modes, if
     * the current user's circle or customer id equals the order's mechanism id and the mark is 已下单
     * or 未提交, the screen switches to 管理 mode. The 消息 branch also requires the user type to equal
     * UserTypeEnum.抗联会员. Otherwise the first callback re-requests the order with the 退货单_分离 code
     * and returns without rendering. For example, a 消息 order with mark 已出库 makes two requests, and
     * only the second response is drawn.
     */
    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel orderModel) {
        if (null != orderModel) {
            int markType = orderModel.getMarkType();
            if (queryTypeEnum==QueryTypeEnum.消息) {
                UserModel usermodel = MApplication.getUsermodel();
                CircleCommonModel currentUserCircle = usermodel.getCurrentUserCircle();
                boolean isOrder = (markType == MarkTypeEnum.已下单.getCode() || markType == MarkTypeEnum.未提交.getCode());
                if (currentUserCircle != null && isOrder && currentUserCircle.getDataId() == orderModel.getMechanismId() && UserTypeEnum.抗联会员.toString().equals(usermodel.getUserType())) {
                    queryTypeEnum = QueryTypeEnum.管理;
                }else{
                    if (!isCombineOrder){
                        orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.退货单_分离.getCode());
                        // isCombineOrder being true makes the next callback skip this branch and
                        // fall through to rendering.
                        isRefundType=true;
                        isCombineOrder=true;
                        return;
                    }
                }
            } else if (queryTypeEnum==QueryTypeEnum.我的订单) {
                CustomerModel currentUserCircle = MApplication.getCircleUser();
                if (currentUserCircle.getCustomerId() == orderModel.getMechanismId() && (markType == MarkTypeEnum.已下单.getCode() || markType == MarkTypeEnum.未提交.getCode())) {
                    queryTypeEnum = QueryTypeEnum.管理;
                }else{
                    if (!isCombineOrder){
                        orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.退货单_分离.getCode());
                        isRefundType=true;
                        isCombineOrder=true;
                        return;
                    }
                }
            }
            // This assignment must come before setData, because the adapter's convert reads the
            // mark type from this field, not from its argument.
            InventoryPrevSaleOrderModel = orderModel;
            MarkTypeEnum markTypeEnum = orderModel.getMarkTypeEnum();
            if (queryTypeEnum.getCode() == QueryTypeEnum.我的订单.getCode()) {
                setTitle("退货单");
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.管理.getCode()) {
                setTitle("退货单");
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.消息.getCode()) {
                // In the message view, orders whose mark code is below 已下单 get the apply title and
                // all others get the plain order title.
                if (markTypeEnum.getCode() < MarkTypeEnum.已下单.getCode()) {
                    setTitle(getString(R.string.title_trace_tuihuo_apply));
                } else {
                    setTitle("退货单");
                }
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode()) {
                // Upload-log mode is the one case that gets a separate fixed title; every mode
                // except 消息 otherwise falls back to the same literal title.
                setTitle("退货日志");
            } else {
                setTitle("退货单");
            }
            tv_remark.setText(orderModel.getResume());
            List<InventoryOrderDetailModel> datas = orderModel.getDetailList();
            // A null detail list leaves the adapter with no rows instead of stale ones from the
            // previous load.
            inventoryOrderDetailModels.clear();
            if (datas != null) {
                inventoryOrderDetailModels.addAll(datas);
            }
            setData(orderModel);
            // The status bar receives the possibly switched query type, so its actions match the
            // mode used for the title and rows.
            tos_scan.ShowView(orderModel,queryTypeEnum);
        }
    }

    @Override
    public void onFinished() {

    }

    /**
     * Appends label and value rows to each header section, then builds a fresh adapter over the
     * shared item list. The adapter is created even when the model is null, and then it shows
     * whatever the list holds.
     */
    private void setData(InventoryPrevSaleOrderModel model) {
        if (null != model) {
            Resources resources = getResources();
            pv_zhidan.setIsExtend(false);
            pv_zhidan.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName());//制单人员
            // The order number row is shown for apply orders, or when the local store has no scan
            // record for this order number.
            if(model.isApplyOrder()||!traceOrderDBI.hasScaned(model.getOrderNumber())){
                pv_zhidan.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber());//单据编号
            }

            pv_tuihuo.setIsExtend(false);
            pv_tuihuo.addItemViewByData(resources.getString(R.string.tuihuojigou), model.getMechanism());//退货机构
            pv_tuihuo.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getMechanismName());//客户名称
            pv_tuihuo.addItemViewByData(resources.getString(R.string.kehudianhua), model.getMechanismPhone());//客户电话

            // The delegate block is shown only when the agent name is non-empty; otherwise its
            // container is hidden and its rows are not added.
            if (!TextUtils.isEmpty(model.getAgentName())) {
                pv_weituo.setIsExtend(false);
                pv_weituo.addItemViewByData(resources.getString(R.string.weituojigou), model.getAgentName());//委托机构
                pv_weituo.addItemViewByData(resources.getString(R.string.weituorenyuan), model.getAgentMan());//委托人员
                pv_weituo.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getAgentPhone());//联系电话
                ll_weituo.setVisibility(View.VISIBLE);
            } else {
                ll_weituo.setVisibility(View.GONE);
            }

            pv_shouhuo.setIsExtend(false);
            pv_shouhuo.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getReceiver());//收货机构
            pv_shouhuo.addItemViewByData(resources.getString(R.string.shouhuodizhi), model.getReceiptAddress());//收货地址
            pv_shouhuo.addItemViewByData(resources.getString(R.string.lianxirenyuan), model.getContact());//联系人员
            pv_shouhuo.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getContactTel());//联系电话
        }
        // Each row's layout depends on the order's mark type and the current query type, both read
        // when the row is drawn, not when the adapter is built.
        adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(this, inventoryOrderDetailModels) {
            @Override
            public void convert(ProductItemView holder, InventoryOrderDetailModel model) {
                Resources resources = TuihuoOrderDetailActivity.this.getResources();
                MarkTypeEnum markType = InventoryPrevSaleOrderModel.getMarkTypeEnum();
                // In upload-log mode an order still marked 已下单 is drawn as if it were 已出库, which
                // adds real and scan quantities and lets the row expand.
                if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode() && markType.getCode() == MarkTypeEnum.已下单.getCode()) {
                    markType = MarkTypeEnum.已出库;
                }
                holder.setBackgroundColor(Color.WHITE);
                double OrderQuantity = model.getOrderQuantity();
                double RealQuantity= model.getRealQuantity();
                String strOrderQuantity = NumberUtil.beautify(OrderQuantity);
                String strRealQuantity = NumberUtil.beautify(RealQuantity);
                // A missing unit name becomes an empty string so that quantity rows show no unit
                // text.
                String UnitName=TextUtils.isEmpty(model.getUnitName())?"":model.getUnitName();
                // Unsubmitted orders and 管理 mode share one row layout. The expected quantity
                // appears only for apply orders, the scan count only when the send quantity is
                // above zero, and the real quantity only when it is above zero; otherwise
                // placeholder text is shown. For example, a send quantity of 0 shows the weisaoma
                // string instead of the scan count.
                if (markType.getCode() == MarkTypeEnum.未提交.getCode() || queryTypeEnum==QueryTypeEnum.管理) {
                    holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());//产品名称
                    holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());//规格型号
                    if (InventoryPrevSaleOrderModel.isApplyOrder()){
                        holder.addItemViewByData(resources.getString(R.string.yingtuishuliang), strOrderQuantity, UnitName);//应退数量
                    }

                    if(model.getSendQuantity()>0) {
                        holder.addItemViewByData(resources.getString(R.string.saomashuliang), "" + model.getScanQuantity(), "个");//扫码数量
                    }else{
                        holder.addItemViewByData(resources.getString(R.string.saomashuliang), resources.getString(R.string.weisaoma), "");//扫码数量
                    }

                    if(RealQuantity>0){
                        holder.addItemViewByData(resources.getString(R.string.shituishuliang), strRealQuantity, UnitName);//实退数量
                    }else{
                        holder.addItemViewByData(resources.getString(R.string.shituishuliang), "未填写", "");//实退数量
                    }
                    holder.setIsExtend(false);
                } else {
                    // The remaining layouts are chosen by mark code: 已下单 shows the expected
                    // quantity, 已出库 adds real and scan quantities, and 已签收 also adds the received
                    // amount outside upload-log mode. Codes below 已下单 share the 已下单 layout.
                    if (markType.getCode() == MarkTypeEnum.已下单.getCode()) {
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());//产品名称
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());//规格型号
                        holder.addItemViewByData(resources.getString(R.string.tuihuoleixing), TextUtils.isEmpty(model.getRefundTypeName())?"未填写":model.getRefundTypeName());//退货类型
                        holder.addItemViewByData(resources.getString(R.string.yingtuishuliang), strOrderQuantity, UnitName);//应退数量
                        holder.setIsExtend(false);
                    } else if (markType.getCode() == MarkTypeEnum.已出库.getCode()) {
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());//产品名称
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());//规格型号
                        holder.addItemViewByData(resources.getString(R.string.tuihuoleixing), TextUtils.isEmpty(model.getRefundTypeName())?"未填写":model.getRefundTypeName());//退货类型
                        holder.addItemViewByData(resources.getString(R.string.yingtuishuliang), strOrderQuantity, UnitName);//应退数量
                        holder.addItemViewByData(resources.getString(R.string.shituishuliang), "" + strRealQuantity, UnitName);//实退数量
                        holder.addItemViewByData(resources.getString(R.string.saomashuliang), "" + model.getScanQuantity(), "个");//扫码数量

                        // Only products that traceProductDBI marks as needing a scan render
                        // expanded, which matches the products onItemClick will open.
                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.setIsExtend(true);
                        } else {
                            holder.setIsExtend(false);
                        }

                    } else if (markType.getCode() == MarkTypeEnum.已签收.getCode()) {
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());//产品名称
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());//规格型号
                        holder.addItemViewByData(resources.getString(R.string.tuihuoleixing), TextUtils.isEmpty(model.getRefundTypeName())?"未填写":model.getRefundTypeName());//退货类型
                        holder.addItemViewByData(resources.getString(R.string.yingtuishuliang), strOrderQuantity, UnitName);//应退数量
                        holder.addItemViewByData(resources.getString(R.string.shituishuliang), "" + strRealQuantity, UnitName);//实退数量
                        holder.addItemViewByData(resources.getString(R.string.saomashuliang), "" + model.getScanQuantity(), "个");//扫码数量
                        // The received amount is left out in upload-log mode, so a log view of a
                        // 已签收 order stops at the scan count.
                        if (queryTypeEnum.getCode() != QueryTypeEnum.上传日志.getCode()) {
                            holder.addItemViewByData(resources.getString(R.string.shishoushuliang), model.getReceiptAmountForm(), UnitName);//实收数量
                        }

                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.setIsExtend(true);
                        } else {
                            holder.setIsExtend(false);
                        }
                    } else if (markType.getCode() < MarkTypeEnum.已下单.getCode()) {
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());//产品名称
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());//规格型号
                        holder.addItemViewByData(resources.getString(R.string.tuihuoleixing), TextUtils.isEmpty(model.getRefundTypeName())?"未填写":model.getRefundTypeName());//退货类型
                        holder.addItemViewByData(resources.getString(R.string.yingtuishuliang), strOrderQuantity, UnitName);//应退数量
                        holder.setIsExtend(false);
                    }
                }
            }
        };
        // Replacing the adapter on each setData call redraws the whole list from the refilled
        // shared list.
        listview.setAdapter(adapter);
    }
}
