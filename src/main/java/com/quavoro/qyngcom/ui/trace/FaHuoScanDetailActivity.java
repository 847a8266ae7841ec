/*
 * Shows one locally stored scan order as a header plus a list of product rows, and drives its
 * scan, edit, delete and upload actions. The order type comes from the OrderType code in the
 * intent and picks the header, title and row layout. upData reloads the order from the trace
 * database into prevSaleOrderModel and detailsModels, then refreshes the totals and the adapter;
 * it runs on create, on every resume and after each delete. The TraceEditView bar calls onEdit,
 * which switches the list into a check mode whose selections live in checkMap, opens the scan
 * screen, or starts the upload chain dataCheckAlertDialog, submitDialog, SubmitOrder. A successful
 * upload clears the order's local scan data and finishes with IsFinish set to true.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.OrdertTypeTitelEnum;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.ProductSetView;
import com.quavoro.qyngcom.widget.TraceEditView;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FaHuoScanDetailActivity extends ToolBarActivity implements TraceEditView.OnTraceEditViewListener {

    /**
     * Intent extra keys: ISSCAN is read as a boolean that defaults to true, ORDER_ID holds the
     * order number string, and ORDER_CODE holds the int code passed to OrderType.valueOf.
     */
    public static final String ISSCAN = "isscan";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_CODE = "order_code";

    /**
     * Static reference to the running instance, used as the Context inside anonymous listeners and
     * dialogs; onDestroy clears it only while it still points at this instance, so a newer
     * instance's value is kept.
     */
    static FaHuoScanDetailActivity me;
    private static final int REQUEST_CODE_PRODETAIL = 1;
    ProductItemView pi_head;
    TextView tv_scan_count;
    TextView tv_should_count;
    TextView tv_real_count;
    ListView listview;
    TraceEditView t_edit;
    /**
     * Built over detailsModels itself, so clearing and refilling that list in upData changes what
     * the adapter shows without replacing it.
     */
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;
    List<InventoryOrderDetailModel> detailsModels = new ArrayList<>();
    /**
     * True while the list is in check mode; convert reads it for every row, so a change only shows
     * after notifyDataSetChanged.
     */
    boolean isEidt;
    /**
     * Rows selected in check mode, keyed by detail id, so a repeated id overwrites rather than
     * duplicates; emptied by cancel, uncheck-all and after a batch delete.
     */
    HashMap<String, InventoryOrderDetailModel> checkMap = new HashMap<>();
    String orderNumber;
    OrderType orderType;
    TextView tv_scan_titel;
    TextView tv_yifa_titel;
    TextView tv_real_titel;
    /**
     * Latest snapshot from traceOrderDBI.getScanCount; null only when that lookup failed, in which
     * case upData finishes the activity.
     */
    InventoryPrevSaleOrderModel prevSaleOrderModel;
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    LinearLayout ll_yifashuliang;
    OrdertTypeTitelEnum ordertTypeTitelEnum;
    /**
     * Body of the upload confirmation, rebuilt on each upload attempt and kept in a field so the
     * nested dialog listener can read it.
     */
    String submitTitel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_fahuo_scan_detail);
        // Set before initData, because the listeners created there use me as their Context.
        me = this;
        initView();
        initData();
    }

    private void initView() {
        pi_head = (ProductItemView) findViewById(R.id.pi_head);
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
        tv_should_count = (TextView) findViewById(R.id.tv_should_count);
        tv_real_count = (TextView) findViewById(R.id.tv_real_count);
        listview = (ListView) findViewById(R.id.listview);
        t_edit = (TraceEditView) findViewById(R.id.t_edit);
        tv_scan_titel = (TextView) findViewById(R.id.tv_scan_titel);
        tv_yifa_titel = (TextView) findViewById(R.id.tv_yifa_titel);
        tv_real_titel = (TextView) findViewById(R.id.tv_real_titel);
        t_edit.setOnTraceEditViewListener(this);
        ll_yifashuliang = (LinearLayout) findViewById(R.id.ll_yifashuliang);
    }

    /**
     * Reads the extras, loads the order once, builds the header for the order type and attaches
     * the adapter; with no extras nothing is loaded and no adapter is set.
     */
    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString(ORDER_ID);
            // Both valueOf calls here take the int code from the extra, not a constant name; the
            // title enum supplies the quantity captions used by the header and the upload message.
            orderType = OrderType.valueOf(bundle.getInt(ORDER_CODE));
            boolean isqrscanActivity = bundle.getBoolean(ISSCAN, true);
            ordertTypeTitelEnum = OrdertTypeTitelEnum.valueOf(orderType.getCode());
            // Runs before the adapter exists, which is why upData null-checks adapter; it fills
            // the detailsModels list the adapter is then built on.
            upData(orderNumber);
            // When the caller says it did not come from the scan screen (ISSCAN false) and the
            // order loaded, the scan screen is opened right away on top of this one.
            if (prevSaleOrderModel != null && !isqrscanActivity) {
                toScanActivity();
            }
            // Matching by code selects header and title; an order type matching none of the three
            // gets no header and no title.
            if (orderType.getCode() == OrderType.发货单.getCode()) {
                initFaHuoHead(prevSaleOrderModel);
                setTitle("发货扫描");
            } else if (orderType.getCode() == OrderType.退货单.getCode()) {
                initTuihuoHead(prevSaleOrderModel);
                setTitle("退货扫描");
            } else if (orderType.getCode() == OrderType.调货单.getCode()) {
                initTiaohuoHead(prevSaleOrderModel);
                setTitle("调货扫描");
            }
            // convert runs per row on every refresh: it fills the row's fields for the order type,
            // then wires the tap by mode. In check mode a tap toggles the row in checkMap and
            // keeps the check-all box in step; otherwise a tap opens the product detail screen for
            // a result.
            adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(this, detailsModels) {
                @Override
                public void convert(final ProductItemView holder, final InventoryOrderDetailModel model) {
                    if (orderType.getCode() == OrderType.发货单.getCode()) {
                        setFaHuoAdapter(holder, model);
                    } else if (orderType.getCode() == OrderType.退货单.getCode()) {
                        setTuihuoAdapter(holder, model);
                    } else if (orderType.getCode() == OrderType.调货单.getCode()) {
                        setTiaohuoAdapter(holder, model);
                    }
                    holder.setIsExtend(isEidt);
                    if (isEidt) {
                        // Check state comes from checkMap, not from the view, so it survives list
                        // refreshes and row reuse.
                        if (checkMap.containsKey(model.getId())) {
                            holder.setChecked(true);
                        } else {
                            holder.setChecked(false);
                        }
                        holder.setEdit(true);
                        holder.setIsExtend(false);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkMap.containsKey(model.getId())) {
                                    holder.setChecked(false);
                                    checkMap.remove(model.getId());
                                } else {
                                    holder.setChecked(true);
                                    checkMap.put(model.getId(), model);
                                }
                                // Keeps the bar's check-all box in step; e.g. with 3 rows,
                                // checking the third makes checkMap size 3 and isCheckAll true.
                                t_edit.setCheckAll(isCheckAll());
                            }
                        });
                    } else {
                        holder.setEdit(false);
                        holder.setIsExtend(true);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(me, FaHuoScanProDetailActivity.class);
                                // Passes the whole order snapshot, the row's detail, and the same
                                // order number and type code; a RESULT_OK reply with data sends
                                // onActivityResult to the scan screen.
                                intent.putExtra(InventoryPrevSaleOrderModel.getSerialVersionUID(), prevSaleOrderModel);
                                intent.putExtra("data", model);
                                intent.putExtra(ORDER_ID, orderNumber);
                                intent.putExtra(ORDER_CODE, orderType.getCode());
                                startActivityForResult(intent, REQUEST_CODE_PRODETAIL);
                            }
                        });
                    }
                    // Long press works in both modes: after confirmation it deletes every scan
                    // record for this row's product code, drops the row from checkMap and reloads.
                    holder.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialogUtil.confirmDialog(me, "温馨提示", "确认删除该产品?", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    traceOrderDBI.deleteScanDataByPro(orderNumber, model.getProCode());
                                    String id = model.getId();
                                    if (checkMap.containsKey(id)) {
                                        checkMap.remove(id);
                                    }
                                    // Reload so the list and totals show the database as it is
                                    // after the delete.
                                    upData(orderNumber);
                                }

                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            return true;
                        }
                    });

                }

            };
            listview.setAdapter(adapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        upData(orderNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (me == this) {
            me = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply that carries an Intent from the product detail screen leads back
        // to scanning; cancels and other request codes are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PRODETAIL:
                    toScanActivity();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, also reports RESULT_OK with IsFinish false through
        // onBack.
        super.onBackPressed();
        onBack(false);
    }


    @Override
    public void onEdit(TraceEditView.EditEnum editEnum) {
        if (editEnum == TraceEditView.EditEnum.编辑) {
            //编辑
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            // Check mode is entered only when the order has at least one scanned item; with a
            // total of 0 or no ScanCountDto only a toast is shown.
            if (scanCountDto != null && scanCountDto.getTotalScanQuantity()>0) {
                isEidt = true;
                adapter.notifyDataSetChanged();
                t_edit.setTopViewShow(false);
            } else {
                ToastUtil.showShort("列表没有产品可编辑");
            }
        } else if (editEnum == TraceEditView.EditEnum.扫码) {
            //扫描
            toScanActivity();
        } else if (editEnum == TraceEditView.EditEnum.上传) {
            //上传
            dataCheckAlertDialog();
        } else if (editEnum == TraceEditView.EditEnum.全选) {
            //全选
            for (int i = 0; i < detailsModels.size(); i++) {
                InventoryOrderDetailModel model = detailsModels.get(i);
                checkMap.put(model.getId(), model);
            }
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.全选取消) {
            //全选取消
            checkMap.clear();
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.删除) {
            //删除
            if (checkMap.size() <= 0) {
                ToastUtil.showShort("请选择需要删除的产品!");
            } else {
                // One delete per checked row, by product code; two checked rows sharing a product
                // code both trigger the same delete.
                Iterator<Map.Entry<String, InventoryOrderDetailModel>> iter = checkMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, InventoryOrderDetailModel> entry = iter.next();
                    InventoryOrderDetailModel val = entry.getValue();
                    traceOrderDBI.deleteScanDataByPro(orderNumber, val.getProCode());
                }
                checkMap.clear();
                upData(orderNumber);
                // upData has already refilled the list, so a count of 0 here means nothing is
                // left; check mode is then left and the top bar shown again.
                if (adapter.getCount() <= 0) {
                    isEidt = false;
                    t_edit.setTopViewShow(true);
                }
            }
        } else if (editEnum == TraceEditView.EditEnum.取消) {
            // Leaves check mode and drops all selections; convert then restores the normal
            // tap-to-detail rows.
            isEidt = false;
            checkMap.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on key-down and returns through onBack(false) instead of the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the order back through traceOrderDBI.getScanCount and refreshes the rows, the totals
     * and the order-quantity strip. If the read returns null, a toast is shown and the activity
     * finishes, and the list keeps its old rows.
     */
    public void upData(String orderNumber) {
        prevSaleOrderModel = traceOrderDBI.getScanCount(orderNumber);
        if (prevSaleOrderModel == null) {
            ToastUtil.showShort("数据发生异常，请重新操作！");
            finish();
        } else {
            List<InventoryOrderDetailModel> models = prevSaleOrderModel.getDetailList();
            // Clears and refills the same list instance the adapter holds, so no new adapter is
            // needed; a null detail list leaves the list empty.
            detailsModels.clear();
            if (models != null) {
                detailsModels.addAll(models);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            if (scanCountDto != null) {
                tv_scan_count.setText(scanCountDto.getTotalScanQuantity() + "个");
                double totalOrderQuantity = scanCountDto.getTotalOrderQuantity();
                double totalRealQuantity = scanCountDto.getTotalRealQuantity();
                tv_should_count.setText(NumberUtil.beautify(totalOrderQuantity)+"箱");
                // The actual total shows blank instead of 0: a total of 0 gives empty text, while
                // 12.5 gives the beautified number followed by the box unit.
                tv_real_count.setText(totalRealQuantity == 0 ? "" : NumberUtil.beautify(totalRealQuantity)+"箱");
            }
            // The order-quantity summary is shown only for apply orders, matching the per-row
            // order quantity the row builders add only for them.
            if (prevSaleOrderModel.isApplyOrder()) {
                ll_yifashuliang.setVisibility(View.VISIBLE);
            } else {
                ll_yifashuliang.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the receiving party, customer and address rows of a shipping order to the header and
     * collapses it; the contact name and phone fill both the customer and contact rows. With a
     * null model nothing is added, not even the captions.
     */
    private void initFaHuoHead(InventoryPrevSaleOrderModel model) {
        if (model != null) {
            tv_yifa_titel.setText(ordertTypeTitelEnum.getTotalOrderQuantityTitle());
            tv_real_titel.setText(ordertTypeTitelEnum.getTotalRealQuantityTitle());
            Resources resources = getResources();
            pi_head.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getReceiver());
            pi_head.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getContact());
            pi_head.addItemViewByData(resources.getString(R.string.kehudianhua), model.getContactTel());
            pi_head.addItemViewByData(resources.getString(R.string.shouhuodizhi), model.getReceiptAddress());
            pi_head.addItemViewByData(resources.getString(R.string.lianxirenyuan), model.getContact());
            pi_head.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getContactTel());
            pi_head.setIsExtend(false);
        }
    }

    /**
     * Builds one shipping row: name, specification, the order quantity only for apply orders, the
     * scan count only for products the product table marks as needing scans, and the actual
     * quantity.
     */
    private void setFaHuoAdapter(ProductItemView holder, InventoryOrderDetailModel model) {

        Resources resources = getResources();
        holder.setBackgroundColor(Color.WHITE);
        double realQuantity = model.getRealQuantity();
        String realQuantityB = NumberUtil.beautify(realQuantity);
        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
        // Unit suffix falls back to empty, so a missing unit appends nothing to the quantities.
        String unitName;
        if (TextUtils.isEmpty(model.getUnitName())) {
            unitName = "";
        } else {
            unitName = model.getUnitName();
        }
        if (prevSaleOrderModel.isApplyOrder()) {
            double orderQuantity = model.getOrderQuantity();
            String beautify = NumberUtil.beautify(orderQuantity);
            holder.addItemViewByData(resources.getString(R.string.yifashuliang), beautify + unitName);
        }

        // For products that need scanning, a count above 0 is shown with a piece suffix, otherwise
        // a not-scanned text. The scan row is then forced visible, because the else branch hides
        // it on the holder for other products.
        if (traceProductDBI.isNeedScan(model.getProCode())) {
            if (model.getScanQuantity() > 0) {
                holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "个");
            } else {
                holder.addItemViewByData(resources.getString(R.string.saomashuliang), resources.getString(R.string.weisaoma), "");
            }
            holder.getProductSetViewByTitle(resources.getString(R.string.saomashuliang)).setVisibility(View.VISIBLE);
        } else {
            ProductSetView productSetView = holder.getProductSetViewByTitle(resources.getString(R.string.saomashuliang));
            if (productSetView != null) {
                productSetView.setVisibility(View.GONE);
            }
        }
        // An actual quantity of exactly 0 shows the not-filled text; any other value, negative
        // included, is shown with the unit.
        holder.addItemViewByData(resources.getString(R.string.shifashuliang), realQuantity == 0 ? "未填写" : realQuantityB + unitName);

    }

    /**
     * Return-order header: receiver and address, then contact name and phone, each falling back to
     * the receiver person's name or phone when the contact value is empty.
     */
    private void initTuihuoHead(InventoryPrevSaleOrderModel model) {
        if (model != null) {
            tv_yifa_titel.setText(ordertTypeTitelEnum.getTotalOrderQuantityTitle());
            tv_real_titel.setText(ordertTypeTitelEnum.getTotalRealQuantityTitle());
            Resources resources = getResources();
            pi_head.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getReceiver());
            pi_head.addItemViewByData(resources.getString(R.string.shouhuodizhi), model.getReceiptAddress());
            pi_head.addItemViewByData(resources.getString(R.string.lianxirenyuan), TextUtils.isEmpty(model.getContact()) ? model.getReceiverManName() : model.getContact());
            pi_head.addItemViewByData(resources.getString(R.string.lianxidianhua), TextUtils.isEmpty(model.getContactTel()) ? model.getReceiverManTel() : model.getContactTel());
            pi_head.setIsExtend(false);
        }
    }

    /**
     * Builds one return row; unlike the shipping and transfer rows, it always shows the scan
     * count, without the needs-scan check.
     */
    private void setTuihuoAdapter(ProductItemView holder, InventoryOrderDetailModel model) {
        Resources resources = getResources();
        holder.setBackgroundColor(Color.WHITE);
        double realQuantity = model.getRealQuantity();
        String realQuantityB = NumberUtil.beautify(realQuantity);
        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
        String unitName;
        if (TextUtils.isEmpty(model.getUnitName())) {
            unitName = "";
        } else {
            unitName = model.getUnitName();
        }
        if (prevSaleOrderModel.isApplyOrder()) {
            double orderQuantity = model.getOrderQuantity();
            String beautify = NumberUtil.beautify(orderQuantity);
            holder.addItemViewByData(resources.getString(R.string.yituishuliang), beautify + unitName);
        }
        if (model.getScanQuantity() > 0) {
            holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "个");
        } else {
            holder.addItemViewByData(resources.getString(R.string.saomashuliang), resources.getString(R.string.weisaoma), "");
        }
        holder.addItemViewByData(resources.getString(R.string.shituishuliang), realQuantity == 0 ? "未填写" : realQuantityB + unitName);

    }

    /**
     * Transfer header: target party, the receiver person as customer name and phone, address, and
     * contact rows.
     */
    private void initTiaohuoHead(InventoryPrevSaleOrderModel model) {
        if (model != null) {
            tv_yifa_titel.setText(ordertTypeTitelEnum.getTotalOrderQuantityTitle());
            tv_real_titel.setText(ordertTypeTitelEnum.getTotalRealQuantityTitle());
            Resources resources = getResources();
            pi_head.addItemViewByData(resources.getString(R.string.tiaorujigou), model.getReceiver());
            pi_head.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getReceiverManName());
            pi_head.addItemViewByData(resources.getString(R.string.kehudianhua), model.getReceiverManTel());
            pi_head.addItemViewByData(resources.getString(R.string.tiaorudizhi), model.getReceiptAddress());
            pi_head.addItemViewByData(resources.getString(R.string.lianxirenyuan), model.getContact());
            pi_head.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getContactTel());
            pi_head.setIsExtend(false);
        }

    }

    /**
     * Builds one transfer row; the order quantity is shown for every transfer order, not only for
     * apply orders.
     */
    private void setTiaohuoAdapter(ProductItemView holder, InventoryOrderDetailModel model) {

        double realQuantity = model.getRealQuantity();
        String realQuantityB = NumberUtil.beautify(realQuantity);
        Resources resources = getResources();
        holder.setBackgroundColor(Color.WHITE);
        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
        double orderQuantity = model.getOrderQuantity();
        String beautify = NumberUtil.beautify(orderQuantity);
        String unitName;
        if (TextUtils.isEmpty(model.getUnitName())) {
            unitName = "";
        } else {
            unitName = model.getUnitName();
        }
        holder.addItemViewByData(resources.getString(R.string.tiaochushuliang), beautify + unitName);

        if (traceProductDBI.isNeedScan(model.getProCode())) {
            if (model.getScanQuantity() > 0) {
                holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "个");
            } else {
                holder.addItemViewByData(resources.getString(R.string.saomashuliang), resources.getString(R.string.weisaoma), "");
            }
        } else {
            ProductSetView productSetView = holder.getProductSetViewByTitle(resources.getString(R.string.saomashuliang));
            if (productSetView != null) {
                productSetView.setVisibility(View.GONE);
            }
        }
        holder.addItemViewByData(resources.getString(R.string.shitiaoshuliang), realQuantity == 0 ? "未填写" : realQuantityB + unitName);


    }

    /**
     * Loads the upload form of the order from the database by its order number and blanks the
     * order, check and create times before Gson serialisation, so the stored values of those three
     * are not sent.
     */
    private String getstrJson(InventoryPrevSaleOrderModel entity) {
        InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getUploadData(entity.getOrderNumber());
        orderModel.setOrderDatetime(null);
        orderModel.setCheckTime(null);
        orderModel.setCreateTime(null);
        return GsonUtils.toJSON(orderModel);
    }

    /**
     * 上传数据检查提醒弹窗
     */
    private void dataCheckAlertDialog() {
        // Builds the summary from the order totals, with the order-quantity line only for apply
        // orders. Return orders skip dataCheck; other types must pass it first, and a failed check
        // ends the upload here after its toast.
        ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
        //算出总的实发数量
        double RealQuantity = scanCountDto.getTotalRealQuantity();
        int ScanQuantity = scanCountDto.getTotalScanQuantity();
        double orderQuantity = scanCountDto.getTotalOrderQuantity();
        String yinMsg = ordertTypeTitelEnum.getTotalOrderQuantityTitle() + NumberUtil.beautify(orderQuantity) + "箱\n";

        String scanMsg = "扫码数量合计:" + ScanQuantity + "箱\n";
        String shifaMsg = ordertTypeTitelEnum.getTotalRealQuantityTitle() + NumberUtil.beautify(RealQuantity) + "箱";
        if (prevSaleOrderModel.isApplyOrder()) {
            submitTitel = yinMsg + scanMsg + shifaMsg;
        } else {
            submitTitel = scanMsg + shifaMsg;
        }
        if (orderType.getCode() == OrderType.退货单.getCode() || dataCheck()) {
            // Asks for extra confirmation when the actual total exceeds the scans by more than 10.
            // Actual 25 with 12 scanned gives 25 > 22 and the warning; actual 22 with 12 scanned
            // does not, and goes straight to the summary dialog.
            if (RealQuantity > ScanQuantity + 10) {
                // Caption with its colons removed, reused as the subject of the warning text.
                String dataerrorHint = ordertTypeTitelEnum.getTotalRealQuantityTitle().replace(":", "");
                String msg = dataerrorHint + "大于扫码数量超过了10个，是否确认上传?";
                new AlertDialog.Builder(this).setTitle("扫码上传确认").setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitDialog(submitTitel);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                submitDialog(submitTitel);
            }

        }
    }

    /**
     * 扫码实发数据是否填写的验证
     *
     * @return isvaliD
     */
    private boolean dataCheck() {
        // Walks the rows in list order and stops at the first bad one with a toast naming that
        // product. An actual quantity of 0 or less fails, and so does an actual below the scanned
        // count (e.g. actual 3, scanned 5). An empty or null list fails with its own toast.
        List<InventoryOrderDetailModel> detailModels = prevSaleOrderModel.getDetailList();
        //检测数据是否有效
        if (detailModels != null && detailModels.size() > 0) {
            String dataerrorHint = ordertTypeTitelEnum.getTotalRealQuantityTitle().replace(":", "");
            boolean valid = true;
            for (int i = 0; i < detailModels.size(); i++) {
                InventoryOrderDetailModel detailModel = detailModels.get(i);
                double RealQuantity = detailModel.getRealQuantity();
                int ScanQuantity = detailModel.getScanQuantity();
                String proName = detailModel.getProName();
                if (RealQuantity <= 0) {
                    ToastUtil.showShort(proName + dataerrorHint + "未填写");
                    return false;
                } else if (RealQuantity < ScanQuantity) {

                    ToastUtil.showShort(proName + dataerrorHint + "不能小于扫码数量");
                    return false;
                }
            }
            return valid;
        } else {
            ToastUtil.showShort("该订单没有产品数据");
            return false;
        }
    }

    private void submitDialog(String msgTitel) {
        // Order number and JSON are computed when the dialog is built, before the user confirms,
        // so a confirmed upload sends the data as it was at that moment.
        final String OrderNumber = prevSaleOrderModel.getOrderNumber();
        final String json = getstrJson(prevSaleOrderModel);
        new AlertDialog.Builder(this).setTitle("扫码上传确认").setMessage(msgTitel)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SubmitOrder(json, OrderNumber);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Posts the JSON as the strJson body parameter to API.Order.SUBMITORDER. On an ok result it
     * clears the order's local scan data, finishes through onBack(true) and toasts any info text.
     * Otherwise the server's info is shown in a dialog whose buttons do nothing, and the local
     * data stays.
     */
    public void SubmitOrder(String json, final String OrderNumber) {
        String url = API.Order.SUBMITORDER;
        HttpManagerS build = new HttpManagerS.Builder().setContext(this)
                .build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", json);
        build.send(url, params, new RequestCallBack<NetBean<?, String>>() {

            @Override
            public void onSuccess(NetBean<?, String> result) {
                if (result.isOk()) {
                    traceOrderDBI.clearOrderScanData(OrderNumber);
                    onBack(true);
                    String info = result.getInfo();
                    if (!TextUtils.isEmpty(info))
                        ToastUtil.showShort(info);
                } else {
                    String info = result.getInfo();
                    AlertDialogUtil.confirmDialog(me, "温馨提示", info, new AlertDialogUtil.onAlertDialogListener
                            () {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    /**
     * Joins items into numbered text: each item becomes its 1-based index, a dot, the item and a
     * full stop, with line breaks only between items. For example, [a, b] gives 1.a。, a newline,
     * then 2.b。; null gives an empty string.
     */
    private String getInfo(List<String> infos) {
        String info = "";
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String index = (i + 1) + ".";
                if (i == infos.size() - 1) {
                    info = info + index + infos.get(i) + "。";
                } else {
                    info = info + index + infos.get(i) + "。\n";
                }
            }
        }

        return info;
    }

    /**
     * Reports RESULT_OK and finishes on every call; IsFinish tells the caller whether the upload
     * completed, and only SubmitOrder passes true.
     */
    public void onBack(boolean isfinish) {
        Intent intent = new Intent();
        intent.putExtra("IsFinish", isfinish);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts the scan screen with the same order code and number without asking for a result; new
     * scans are picked up by onResume when this screen returns.
     */
    private void toScanActivity() {
        Intent intent = new Intent(this, QrScanNormalActivity.class);
        intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
        intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        startActivity(intent);
    }

    /**
     * 判断是否已经选择了所有项
     */
    private boolean isCheckAll(){
        // True when the checked count is at least the row count. For example, 4 rows with 4
        // checked is true, and 0 rows is true even with nothing checked.
        if(checkMap.size()>=adapter.getCount())
            return true;
        else
            return false;
    }
}
