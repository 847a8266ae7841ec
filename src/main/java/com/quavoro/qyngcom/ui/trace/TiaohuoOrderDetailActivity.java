/*
 * Shows one 调货单 order's details: a header panel for the order maker, panels for the 调出 and 调入
 * sides, a status bar with scan actions, and a list with one card per product. onCreate binds the
 * views and reads OrderNumber and queryTypeEnum from the intent. Each onResume then loads the
 * order, either from the local scan record or through OrderInteractorImpl, and the result reaches
 * onOrderDetail. onOrderDetail may switch queryTypeEnum to 管理, or re-request the order once with
 * the 调货单_分离 code, before it fills the panels and builds the adapter. The adapter's convert picks
 * each card's rows from the mark type, and setItem picks quantity rows from the user's role.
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
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.ProStyleEnum;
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
import com.quavoro.qyngcom.widget.ProductSetView;
import com.quavoro.qyngcom.widget.TraceOrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 调货单详情
 */
public class TiaohuoOrderDetailActivity extends ToolBarActivity implements OrderListInteractorI, AdapterView.OnItemClickListener {

    /**
     * Local order store, used in onResume to check for a scan record, in setZhiDan to decide
     * whether the order number is shown, and by the scan action to save apply orders.
     */
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    /**
     * Read from the intent in initData, then possibly replaced by 管理 in onOrderDetail. It controls
     * the title, the scan bar, which rows each card shows, and whether item clicks open anything.
     */
    QueryTypeEnum queryTypeEnum;


    ProductItemView pv_zhidan;
    ProductItemView pv_tiaochufang;
    ProductItemView pv_tiaorufang;
    TraceOrderStatus tos_scan;
    ListView listview;
    TextView tv_remark;
    static TiaohuoOrderDetailActivity me;
    /**
     * Stays null when the intent has no extras; it is the key for every local lookup and network
     * request made by this screen.
     */
    String OrderNumber;
    /**
     * Single backing list handed to each new adapter; onOrderDetail clears and refills it on every
     * callback, so it only ever holds the latest order's products.
     */
    List<InventoryOrderDetailModel> inventoryOrderDetailModels = new ArrayList<>();
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;
    /**
     * The order currently shown, set in onResume from the local record or in onOrderDetail. The
     * scan listener, onItemClick, convert and setItem all dereference it, so they rely on a detail
     * having already been loaded.
     */
    InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel;
    OrderInteractorImpl orderInteractorImpl;
    /**
     * Reset to false on every onResume and set true once the 调货单_分离 re-request is sent. The second
     * callback therefore renders its result instead of requesting again, so the re-request happens
     * at most once per resume.
     */
    private boolean isCombineOrder;
    /**
     * Set true together with the re-request and never reset here, so once it is set, later cards
     * show the product style for the rest of this screen's life.
     */
    private boolean isShowProStyle; // 是否显示产品类型


    /**
     * Marks the scan detail launch, so that onActivityResult only reacts to that screen's result.
     */
    private static int REQUEST_CODE_QRSCAN_DETAIL = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_tiaohuo_orderdetail);
        // Static reference to the current instance, cleared again in onDestroy.
        me = this;
        initView();
        initData();
    }

    /**
     * Binds the views and wires the status bar actions. All three actions read
     * inventoryPrevSaleOrderModel, so they assume a detail is already on screen.
     */
    private void initView() {
        pv_zhidan = (ProductItemView) findViewById(R.id.pv_zhidan);
        pv_tiaochufang = (ProductItemView) findViewById(R.id.pv_tiaochufang);
        pv_tiaorufang = (ProductItemView) findViewById(R.id.pv_tiaorufang);
        tos_scan = (TraceOrderStatus) findViewById(R.id.tos_scan);
        listview = (ListView) findViewById(R.id.listview);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tos_scan.setOnTraceOrderScanListener(new TraceOrderStatus.OnTraceOrderScanListener() {
            @Override
            public void onScan(TraceOrderStatus.OrderScanEnum scanEnum) {
                // For an apply order, the order is first saved to the local store. Then the scan
                // detail screen opens with the 调货单 code, the order number and isscan false. It is
                // launched for result so that onActivityResult can close this screen when scanning
                // is done.
                if (scanEnum == TraceOrderStatus.OrderScanEnum.扫码) {
                    if (inventoryPrevSaleOrderModel.isApplyOrder()) {
                        traceOrderDBI.saveNetOrder(inventoryPrevSaleOrderModel);
                    }
                    Intent finishedIntent = new Intent(TiaohuoOrderDetailActivity.this, FaHuoScanDetailActivity.class);
                    finishedIntent.putExtra("order_code", OrderType.调货单.getCode());
                    finishedIntent.putExtra("order_id", inventoryPrevSaleOrderModel.getOrderNumber());
                    finishedIntent.putExtra("isscan", false);
                    startActivityForResult(finishedIntent, REQUEST_CODE_QRSCAN_DETAIL);

                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.查看物流) {
                    Intent intent = new Intent(TiaohuoOrderDetailActivity.this, TraceLogisticsActivity.class);
                    intent.putExtra("OrderNumber", inventoryPrevSaleOrderModel.getOrderNumber());
                    intent.putExtra("MarkTypeEnum", inventoryPrevSaleOrderModel.getMarkTypeEnum());
                    startActivity(intent);
                } else if (scanEnum == TraceOrderStatus.OrderScanEnum.签收入库) {
                    Intent intent = new Intent(TiaohuoOrderDetailActivity.this, QianshouRunkuActivity.class);
                    intent.putExtra(InventoryPrevSaleOrderModel.getSerialVersionUID(), inventoryPrevSaleOrderModel);
                    startActivity(intent);
                }
            }
        });

        // Clicks go to onItemClick, which looks rows up through the adapter built in
        // onOrderDetail.
        listview.setOnItemClickListener(this);
        listview.setFocusable(false);
    }

    /**
     * Creates the two local stores and the interactor, passing this activity for both arguments.
     * The activity implements OrderListInteractorI, and its onOrderDetail renders the fetched
     * detail.
     */
    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        orderInteractorImpl = new OrderInteractorImpl(this, this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, OrderNumber and queryTypeEnum stay null. Later calls such as
        // queryTypeEnum.getCode() need both to be set, so callers are expected to supply both
        // extras.
        if (bundle != null) {
            OrderNumber = bundle.getString("OrderNumber");
            // The int extra is turned into an enum through QueryTypeEnum's own valueOf(int).
            queryTypeEnum = QueryTypeEnum.valueOf(bundle.getInt("queryTypeEnum"));
        }
    }


    /**
     * Runs on every return to this screen, for example after the scan detail closes, so the order
     * reloads each time. If a local scan record exists and getScanCount returns a model, that
     * model is rendered without a network call. Otherwise, and also when the record yields null,
     * the order is fetched by number with the 调货单 code. Both paths end in onOrderDetail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here lets onOrderDetail make its one 调货单_分离 re-request again after
        // each resume.
        isCombineOrder = false;
        if (traceOrderDBI.hasScaned(OrderNumber)) {
            inventoryPrevSaleOrderModel = traceOrderDBI.getScanCount(OrderNumber);
            if (inventoryPrevSaleOrderModel == null) {
                orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.调货单.getCode());
            } else {
                onOrderDetail(inventoryPrevSaleOrderModel);
            }
        } else {
            orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.调货单.getCode());
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its own reference.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the product detail only for products whose code needs scanning. Under 上传日志 this
     * happens for any mark type. Under 我的订单 and 消息 it happens only for 已出库 or 已签收 orders. Any
     * other query type, including 管理, ignores clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarkTypeEnum markTypeEnum = inventoryPrevSaleOrderModel.getMarkTypeEnum();
        InventoryOrderDetailModel orderDetailModel = adapter.getItem(position);
        if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode()) {
            //上传日志
            if (traceProductDBI.isNeedScan(orderDetailModel.getProCode())) {
                Bundle bundle = OrderProDetailActivity.ProDetailBundle(orderDetailModel, OrderType.调货单, queryTypeEnum, markTypeEnum);
                OrderProDetailActivity.toProDetailActivity(this, bundle);
            }
        } else if (queryTypeEnum.getCode() == QueryTypeEnum.我的订单.getCode()) {
            //我的订单
            if (markTypeEnum.getCode() == MarkTypeEnum.已出库.getCode() || markTypeEnum.getCode() == MarkTypeEnum.已签收.getCode()) {
                if (traceProductDBI.isNeedScan(orderDetailModel.getProCode())) {
                    Bundle bundle = OrderProDetailActivity.ProDetailBundle(orderDetailModel, OrderType.调货单, queryTypeEnum, markTypeEnum);
                    OrderProDetailActivity.toProDetailActivity(this, bundle);
                }
            }
        } else if (queryTypeEnum.getCode() == QueryTypeEnum.消息.getCode()) {
            //消息详情
            if (markTypeEnum.getCode() == MarkTypeEnum.已出库.getCode() || markTypeEnum.getCode() == MarkTypeEnum.已签收.getCode()) {
                if (traceProductDBI.isNeedScan(orderDetailModel.getProCode())) {
                    Bundle bundle = OrderProDetailActivity.ProDetailBundle(orderDetailModel, OrderType.调货单, queryTypeEnum, markTypeEnum);
                    OrderProDetailActivity.toProDetailActivity(this, bundle);
                }
            }
        }
    }

    /**
     * Closes this screen only when the scan detail returns RESULT_OK with IsFinish true. A missing
     * extra defaults to false, so the screen stays open and onResume reloads the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫码详情返回后按需关闭
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_QRSCAN_DETAIL) {
                boolean isfinish = data.getBooleanExtra("IsFinish", false);
                if (isfinish) {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetOrderList(List<InventoryPrevSaleOrderModel> orderModels) {

    }


    /**
     * A null model is ignored, so the previous content, if any, stays on screen.
     */
    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel orderModel) {

        if (orderModel != null) {
            int markType = orderModel.getMarkType();
            // Under 消息, the order is promoted to 管理 when all of these hold: the user has a current
            // circle, the order is 已下单 or 未提交, the circle's dataId equals the order's mechanismId,
            // and the user type is 抗联会员. Example: with dataId 17, mechanismId 17 and a 已下单 order,
            // the view switches to 管理. With mechanismId 18 instead, the first callback re-requests
            // with 调货单_分离 and returns, and the second callback renders that response while
            // queryTypeEnum stays 消息.
            if (queryTypeEnum == QueryTypeEnum.消息) {
                //消息
                UserModel usermodel = MApplication.getUsermodel();
                CircleCommonModel circleCommonModel = usermodel.getCurrentUserCircle();
                if (circleCommonModel != null && (markType == MarkTypeEnum.已下单.getCode() || markType == MarkTypeEnum.未提交.getCode()) && ((circleCommonModel.getDataId() == orderModel.getMechanismId()) && UserTypeEnum.抗联会员.toString().equals(usermodel.getUserType()))) {
                    // The switch persists in the field, so after the next onResume neither branch
                    // matches and the order renders directly, with no re-request.
                    queryTypeEnum = QueryTypeEnum.管理;
                } else {
                    if (!isCombineOrder) {
                        orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.调货单_分离.getCode());
                        isShowProStyle = true;
                        isCombineOrder = true;
                        return;
                    }
                }
            } else if (queryTypeEnum == QueryTypeEnum.我的订单) {
                //我的订单
                CustomerModel circleCommonModel = MApplication.getCircleUser();
                if (circleCommonModel.getCustomerId() == orderModel.getMechanismId() && (markType == MarkTypeEnum.已下单.getCode() || markType == MarkTypeEnum.未提交.getCode())) {
                    queryTypeEnum = QueryTypeEnum.管理;
                } else {
                    if (!isCombineOrder) {
                        orderInteractorImpl.GetDetailsByOrderNo(OrderNumber, OrderType.调货单_分离.getCode());
                        isShowProStyle = true;
                        isCombineOrder = true;
                        return;
                    }
                }
            }
            // Stored before the panels and adapter are built, because convert and setItem read the
            // order's mark type and parties from this field.
            inventoryPrevSaleOrderModel = orderModel;
            setZhiDan(orderModel);
            setTiaoChu(orderModel);
            setTiaoRu(orderModel);
            // The title only varies by query type and mark type: 上传日志 gets "调货日志", and 消息 with a
            // mark code below 已下单 gets the apply string. Every other case shows "调货单".
            MarkTypeEnum markTypeEnum = orderModel.getMarkTypeEnum();
            if (queryTypeEnum.getCode() == QueryTypeEnum.我的订单.getCode()) {
                //我的订单列表
                setTitle("调货单");
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.管理.getCode()) {
                setTitle("调货单");
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.消息.getCode()) {
                if (markTypeEnum.getCode() < MarkTypeEnum.已下单.getCode()) {
                    setTitle(getString(R.string.titel_trace_tiaohuo_apply));
                } else if (markTypeEnum == MarkTypeEnum.已下单) {
                    setTitle("调货单");
                } else {
                    setTitle("调货单");
                }
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode()) {
                //上传日志
                setTitle("调货日志");
            } else {
                setTitle("调货单");
            }

            tv_remark.setText(orderModel.getResume());
            // The status bar receives the order and the possibly switched query type, so promotion
            // to 管理 also changes the actions it offers.
            tos_scan.ShowView(orderModel, queryTypeEnum);
            // A null detail list leaves the backing list empty, so the adapter shows no cards.
            final List<InventoryOrderDetailModel> pros = orderModel.getDetailList();
            inventoryOrderDetailModels.clear();
            if (pros != null) {
                inventoryOrderDetailModels.addAll(pros);
            }
            // A new adapter is built on every detail callback; convert runs once for each visible
            // row.
            adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(this, inventoryOrderDetailModels) {
                @Override
                public void convert(ProductItemView holder, InventoryOrderDetailModel model) {
                    Resources resources = getResources();
                    MarkTypeEnum markTypeEnum = inventoryPrevSaleOrderModel.getMarkTypeEnum();

                    // For 上传日志, a 已下单 order's cards are laid out as 已出库. Only the local variable
                    // changes; the stored model keeps its mark type.
                    if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode() && markTypeEnum.getCode() == MarkTypeEnum.已下单.getCode()) {
                        markTypeEnum = MarkTypeEnum.已出库;
                    }


                    // The style is parsed from the model's name string on every row, but it is
                    // applied only when isShowProStyle is set.
                    ProStyleEnum proStyleEnum = ProStyleEnum.valueOfName(model.getProStyle());
                    double orderQuantity = model.getOrderQuantity();//订单数量
                    double realQuantity = model.getRealQuantity();//实调数量
                    // Both quantities are formatted with NumberUtil.beautify for display; the raw
                    // doubles are still used for the greater-than-zero checks below.
                    String orderQuantityB = NumberUtil.beautify(orderQuantity);
                    String realQuantityB = NumberUtil.beautify(realQuantity);
                    holder.setBackgroundColor(Color.WHITE);
                    if (isShowProStyle) {
                        //显示产品类型
                        holder.setProStyle(proStyleEnum);
                    }

                    // TextUtils.isEmpty treats null and "" the same, so unitName is never null
                    // when passed to the row views.
                    String unitName = "";
                    if (TextUtils.isEmpty(model.getUnitName())) {
                        unitName = "";
                    } else {
                        unitName = model.getUnitName();
                    }


                    // Whether the product needs code scanning is looked up by product code; this
                    // decides whether scan-count rows are added or hidden.
                    boolean isNeedScan = traceProductDBI.isNeedScan(model.getProCode());
                    // This branch is checked first, so in 管理 mode the mark type is ignored. It
                    // shows name, spec and ordered quantity. Products that need scanning get a
                    // scan count, which is shown with "个" when above 0 and as the weisaoma string
                    // otherwise. The real quantity is shown when above 0 and as "未填写" otherwise.
                    if (markTypeEnum.getCode() == MarkTypeEnum.未提交.getCode() || queryTypeEnum == QueryTypeEnum.管理) {
                        //添加 标题数据
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                        holder.addItemViewByData(resources.getString(R.string.tiaochushuliang), orderQuantityB, unitName);
                        if (isNeedScan) {
                            if (model.getScanQuantity() > 0) {
                                holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "", "个").setVisibility(View.VISIBLE);
                            } else {
                                holder.addItemViewByData(resources.getString(R.string.saomashuliang), resources.getString(R.string.weisaoma), "").setVisibility(View.VISIBLE);
                            }
                        }
                        if (realQuantity > 0) {
                            holder.addItemViewByData(resources.getString(R.string.shitiaoshuliang), realQuantityB, unitName);
                        } else {
                            holder.addItemViewByData(resources.getString(R.string.shitiaoshuliang), "未填写", "");
                        }
                        holder.setIsExtend(false);
                    } else if (markTypeEnum.getCode() == MarkTypeEnum.已下单.getCode()) {
                        //添加 标题数据
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                        setItem(holder, model);
                        holder.setIsExtend(false);
                    } else if (markTypeEnum.getCode() == MarkTypeEnum.已出库.getCode()) {
                        //添加 标题数据
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                        setItem(holder, model);
                        holder.addItemViewByData(resources.getString(R.string.shitiaoshuliang), realQuantityB + "", unitName);

                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "", "个");
                        } else {
                            ProductSetView productSetView = holder.getProductSetViewByTitle(resources.getString(R.string.saomashuliang));
                            if (productSetView != null) {
                                productSetView.setVisibility(View.GONE);
                            }
                        }
                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.setIsExtend(true);
                        } else {
                            holder.setIsExtend(false);
                        }
                    } else if (markTypeEnum.getCode() == MarkTypeEnum.已签收.getCode()) {
                        //添加 标题数据
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                        setItem(holder, model);
                        holder.addItemViewByData(resources.getString(R.string.shitiaoshuliang), realQuantityB + "", unitName);
                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "", "个");
                        } else {
                            ProductSetView productSetView = holder.getProductSetViewByTitle(resources.getString(R.string.saomashuliang));
                            if (productSetView != null) {
                                productSetView.setVisibility(View.GONE);
                            }
                        }
                        if (queryTypeEnum.getCode() != QueryTypeEnum.上传日志.getCode()) {
                            holder.addItemViewByData(resources.getString(R.string.shishoushuliang), model.getReceiptAmountForm(), unitName);
                        }
                        if (traceProductDBI.isNeedScan(model.getProCode())) {
                            holder.setIsExtend(true);
                        } else {
                            holder.setIsExtend(false);
                        }
                    } else if (markTypeEnum.getCode() < MarkTypeEnum.已下单.getCode()) {
                        //添加 标题数据
                        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                        setItem(holder, model);
                        holder.setIsExtend(false);
                    }


                }
            };
            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onFinished() {

    }

    /**
     * The maker's name is always shown. The order number is added only for apply orders or when no
     * local scan record exists for this order.
     */
    private void setZhiDan(InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        pv_zhidan.setIsExtend(false);
        pv_zhidan.addItemViewByData(resources.getString(R.string.zhidanrenyuan), orderModel.getCreateManName()).setTextColor(R.color.black);
        if (orderModel.isApplyOrder() || !traceOrderDBI.hasScaned(orderModel.getOrderNumber())) {
            //申请单或未扫码时才显示
            pv_zhidan.addItemViewByData(resources.getString(R.string.danjubianhao), orderModel.getOrderNumber()).setTextColor(R.color.black);
        }

    }

    /**
     * Fills the 调出 panel with the mechanism, its name and its phone, all read from the order.
     */
    private void setTiaoChu(InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        pv_tiaochufang.setIsExtend(false);
        pv_tiaochufang.addItemViewByData(resources.getString(R.string.tiaochujigou), orderModel.getMechanism()).setTextColor(R.color.black);
        pv_tiaochufang.addItemViewByData(resources.getString(R.string.kehumingcheng), orderModel.getMechanismName()).setTextColor(R.color.black);
        pv_tiaochufang.addItemViewByData(resources.getString(R.string.kehudianhua), orderModel.getMechanismPhone()).setTextColor(R.color.black);

    }

    /**
     * Fills the 调入 panel with the receiver, receiver name and phone, receipt address, and contact
     * name and phone.
     */
    private void setTiaoRu(InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        pv_tiaorufang.setIsExtend(false);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.tiaorujigou), orderModel.getReceiver()).setTextColor(R.color.black);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.kehumingcheng), orderModel.getReceiverManName()).setTextColor(R.color.black);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.kehudianhua), orderModel.getReceiverManTel()).setTextColor(R.color.black);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.tiaorudizhi), orderModel.getReceiptAddress()).setTextColor(R.color.black);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.lianxirenyuan), orderModel.getContact()).setTextColor(R.color.black);
        pv_tiaorufang.addItemViewByData(resources.getString(R.string.lianxidianhua), orderModel.getContactTel()).setTextColor(R.color.black);

    }


    /**
     * Classifies the current user relative to this order. DataId falls back to 0 when the user has
     * no current circle. Example: a 抗联专家 with DataId 5, on an order with receiverId 7 and
     * mechanismId 9, is 业务员. A 抗联会员 with DataId 9 and the same ids is 调出方. Every other case,
     * including a 抗联专家 whose DataId matches either side, is 调入方.
     */
    private UserTraceType getUserTraceType(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        UserTraceType traceType;
        UserModel userModel = MApplication.getUsermodel();
        CircleCommonModel circleCommonModel = MApplication.usermodel.getCurrentUserCircle();
        int DataId = 0;
        if (circleCommonModel != null) {
            DataId = circleCommonModel.getDataId();
        }
        if (userModel.getUserType().equals(UserTypeEnum.抗联专家.name()) && DataId != inventoryPrevSaleOrderModel.getReceiverId() && DataId != inventoryPrevSaleOrderModel.getMechanismId()) {
            //业务员
            traceType = UserTraceType.业务员;
        } else if (userModel.getUserType().equals(UserTypeEnum.抗联会员.name()) && DataId != inventoryPrevSaleOrderModel.getReceiverId() && DataId == inventoryPrevSaleOrderModel.getMechanismId()) {
            //调出方
            traceType = UserTraceType.调出方;
        } else {
            //调入方
            traceType = UserTraceType.调入方;
        }
        return traceType;
    }

    /**
     * The three roles that setItem uses to choose which quantity rows a card shows.
     */
    enum UserTraceType {
        调入方,
        调出方,
        业务员
    }


    /**
     * Called from convert for each card, and it recomputes the role every time. 业务员 sees the 调出
     * and 调入 quantities. 调出方 sees only the 调出 quantity. 调入方 sees only the 调入 quantity. 业务员 and 调入方
     * also get a 赠货 row, but only when the premium quantity is above 0, so a premium of 0 adds no
     * row.
     */
    private void setItem(ProductItemView holder, InventoryOrderDetailModel model) {
        UserTraceType userTraceType = getUserTraceType(inventoryPrevSaleOrderModel);
        Resources resources = getResources();
        String orderQuantityB = NumberUtil.beautify(model.getOrderQuantity());
        String productQuantityB = NumberUtil.beautify(model.getProductQuantity());
        String premiumQuantityB = NumberUtil.beautify(model.getPremiumQuantity());

        String unitName = "";
        if (TextUtils.isEmpty(model.getUnitName())) {
            unitName = "";
        } else {
            unitName = model.getUnitName();
        }

        if (userTraceType == UserTraceType.业务员) {
            holder.addItemViewByData(resources.getString(R.string.tiaochushuliang), orderQuantityB, unitName);
            holder.addItemViewByData(resources.getString(R.string.tiaorushuliang), productQuantityB, unitName);
            if (model.getPremiumQuantity() > 0) {
                holder.addItemViewByData(resources.getString(R.string.zenghuoshuliang), premiumQuantityB, unitName);
            }
        } else if (userTraceType == UserTraceType.调出方) {
            holder.addItemViewByData(resources.getString(R.string.tiaochushuliang), orderQuantityB, unitName);
        } else {
            holder.addItemViewByData(resources.getString(R.string.tiaorushuliang), productQuantityB, unitName);
            if (model.getPremiumQuantity() > 0) {
                holder.addItemViewByData(resources.getString(R.string.zenghuoshuliang), premiumQuantityB, unitName);
            }
        }
    }
}
