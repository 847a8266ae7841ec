/*
 * Shows one order's details, fetched from the server by the order number passed in the launching
 * intent. onCreate binds the views through init, then getBill posts the number. An ok response
 * stores the model and ordertype, and setType, setZhiDan, setTiaoChu, setTiaoRu, setEntrust and
 * LoadAdapter use them to fill the header labels, the ProductItemView sections and the product
 * list. Tapping a row that is not 宣传品 saves that detail on a background thread through
 * BillInfoDBImpl and, on success, opens InfoProductsActivity. Tapping the sign info view opens
 * SignInPicActivity. The stored model field is shared by these handlers and stays null until an ok
 * response assigns it.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.impl.BillInfoDBImpl;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item click listener so that taps on the product list reach onItemClick.
 */
public class BillInfoActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {

    ProductItemView pv_zhidan;
    ProductItemView pv_1;
    ProductItemView pv_2;
    ProductItemView pv_3;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    LinearLayout ll_entrust;
    LinearLayout ll_remark;
    private TextView tvSignPicInfo;
    private TextView tvSignStatus;
    private RelativeLayout llAction;
    TextView tv_remarks;
    TextView tv_remark;
    NoScrollListView list_products_info;

    /**
     * Read from the "OrderNumber" intent extra; when it is null or empty no request is sent and
     * the views keep their layout defaults.
     */
    String OrderNumber;
    /**
     * Zero until a response is parsed; setType, setTiaoChu and setTiaoRu branch on it, and the
     * sign info handler passes it on as ORDER_TYPE.
     */
    int ordertype;

    /**
     * Assigned only from an ok getBill response; the sign info click handler reads its mark type,
     * sign state and order number.
     */
    InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel;
    /**
     * Built once by the first LoadAdapter call; later calls reuse it and swap its data.
     */
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);

        // Views must be bound before getBill's callback writes into them, so init runs first.
        init();

        OrderNumber = getIntent().getStringExtra("OrderNumber");
        if (OrderNumber != null && !OrderNumber.isEmpty()) {
            getBill(OrderNumber);
            // The refresh indicator stays on until the request's onFinished turns it off, whether
            // or not the response was ok.
            setRefreshing(true);
        }

    }

    private void init() {
        pv_zhidan = findViewById(R.id.pv_zhidan);

        pv_1 = findViewById(R.id.pv_1);
        pv_2 = findViewById(R.id.pv_2);
        pv_3 = findViewById(R.id.pv_3);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        llAction = findViewById(R.id.ll_action);

        tv_remarks = findViewById(R.id.tv_remarks);
        tv_remark = findViewById(R.id.tv_remark);

        list_products_info = findViewById(R.id.list_products_info);

        ll_entrust = findViewById(R.id.ll_entrust);
        ll_remark = findViewById(R.id.ll_remark);

        tvSignPicInfo = findViewById(R.id.tv_sign_pic_info);
        tvSignStatus = findViewById(R.id.tv_sign_status);
        list_products_info.setOnItemClickListener(this);
        list_products_info.setFocusable(false);

        tvSignPicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(BillInfoActivity.this, SignInPicActivity.class);
                // The default dataType is 3. It becomes 1 only when the mark type is 已出库 and the
                // sign state is 1, the same case in which setZhiDan shows "订单复核中".
                int dataType = 3;
                if (inventoryPrevSaleOrderModel.getMarkType() == MarkTypeEnum.已出库.getCode()) {
                    if (inventoryPrevSaleOrderModel.getSignState()  == 1) {
                        dataType = 1;
                    }
                }
                // The order number sent here comes from the loaded model, not from the intent
                // extra read in onCreate.
                intent1.putExtra("dataType",dataType);
                intent1.putExtra("ORDER_TYPE", ordertype);
                intent1.putExtra("OrderNumber", inventoryPrevSaleOrderModel.getOrderNumber());
                startActivity(intent1);
            }
        });
    }

    /**
     * Sends a JSON object holding only the OrderNumber key as the strJson body parameter; if put
     * throws, the trace is printed and the request still goes out without that parameter.
     */
    private void getBill(String orderNumber) {
        String url = API.Order.GetDetail();
        RequestParams params = HttpManagerS.params();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderNumber", orderNumber);
            params.addBodyParameter("strJson", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel> response) {
                        if (response.isOk()) {
                            inventoryPrevSaleOrderModel = response.getData();
                            // The order type arrives as a string; Integer.parseInt throws
                            // NumberFormatException inside this callback if it is not a decimal
                            // integer.
                            ordertype = Integer.parseInt(response.getData().getOrderType());

                            // Any non-null resume shows the remark row, including an empty string.
                            if(inventoryPrevSaleOrderModel.getResume()!=null){
                                ll_remark.setVisibility(View.VISIBLE);
                                tv_remark.setText(inventoryPrevSaleOrderModel.getResume());
                            }else {
                                ll_remark.setVisibility(View.GONE);
                            }

                            // Only the row's visibility depends on the agent name; setEntrust
                            // below fills pv_2 in both cases.
                            if(inventoryPrevSaleOrderModel.getAgentName()!=null){
                                ll_entrust.setVisibility(View.VISIBLE);
                            }else {
                                ll_entrust.setVisibility(View.GONE);
                            }

                            // The section fillers read the ordertype field, so it has to be
                            // assigned above before they run. With ordertype 3, setType writes
                            // 调出方, 调入方 and 调货详情.
                            setType(ordertype);
                            setZhiDan(inventoryPrevSaleOrderModel);
                            setTiaoChu(inventoryPrevSaleOrderModel);
                            setTiaoRu(inventoryPrevSaleOrderModel);
                             setEntrust(inventoryPrevSaleOrderModel);
                            LoadAdapter(inventoryPrevSaleOrderModel.getDetailList());

                            // 判断是否有异常订单，若有异常订单，显示异常订单提示窗口
                            if (inventoryPrevSaleOrderModel.getExceptionType() != 0) {
                                // Delayed by 300 ms, after the sections above have been filled;
                                // showOrderErrorDialog skips the dialog if the activity is
                                // finishing by then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showOrderErrorDialog();
                                    }
                                }, 300);
                            }
                        } else {
                            // A non-ok response only shows the server's info text; the model field
                            // and the views keep whatever they already held.
                            ToastUtil.showShort(response.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Only values 1, 2 and 3 are handled; any other value leaves tv_1, tv_3 and tv_4 with their
     * layout text, and tv_2 is never changed here.
     */
    private void setType(int ordertype) {
        switch (ordertype) {
            case 1:
                tv_1.setText("发货方");
                tv_3.setText("收货方");
                tv_4.setText("发货详情");
                break;
            case 2:
                tv_1.setText("退货方");
                tv_3.setText("收货方");
                tv_4.setText("退货详情");
                break;
            case 3:
                tv_1.setText("调出方");
                tv_3.setText("调入方");
                tv_4.setText("调货详情");
                break;
        }
    }

    //设置制单信息
    private void setZhiDan(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        Resources resources = getResources();
        // The section is kept collapsed and then rows are appended for the creator's name and the
        // order number.
        pv_zhidan.setIsExtend(false);

        pv_zhidan.addItemViewByData(resources.getString(R.string.zhidanrenyuan),
                inventoryPrevSaleOrderModel.getCreateManName());
        pv_zhidan.addItemViewByData(resources.getString(R.string.danjubianhao),
                inventoryPrevSaleOrderModel.getOrderNumber());

        // Action bar rules by number prefix. For "SN" orders marked 已出库, the bar shows only while
        // sign state is 1. For "SN" orders with a mark code above it, it shows. For "TN" transfer
        // orders, it shows unless sign state is 0. Every other order hides it.
        if (inventoryPrevSaleOrderModel.getOrderNumber().startsWith("SN")) {
            if (inventoryPrevSaleOrderModel.getMarkType() == MarkTypeEnum.已出库.getCode()) {
                if (inventoryPrevSaleOrderModel.getSignState() == 1) {
                    llAction.setVisibility(View.VISIBLE);
                    tvSignStatus.setText("订单复核中");
                } else {
                    llAction.setVisibility(View.GONE);
                }
            } else {
                // A mark code below 已出库 leaves llAction untouched, so it keeps whatever visibility
                // it already had.
                if (inventoryPrevSaleOrderModel.getMarkType() > MarkTypeEnum.已出库.getCode()) {
                    llAction.setVisibility(View.VISIBLE);
                }
            }

        } else if (inventoryPrevSaleOrderModel.getOrderNumber().startsWith("TN") &&
                inventoryPrevSaleOrderModel.getOrderType().equals(""+OrderType.调货单.getCode())){
            // 调货单
            if (inventoryPrevSaleOrderModel.getSignState() == 0) {
                llAction.setVisibility(View.GONE);
            } else {
                llAction.setVisibility(View.VISIBLE);
            }
        } else {
            llAction.setVisibility(View.GONE);
        }
    }

    //设置调出方信息
    private void setTiaoChu(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        // The first row's label is chosen by ordertype; any value outside the three OrderType
        // codes adds no institution row, but the two contact rows are still added.
        pv_1.setIsExtend(false);
        if (ordertype == OrderType.发货单.getCode()) {
            pv_1.addItemViewByData("发货机构", inventoryPrevSaleOrderModel.getMechanism());
        } else if (ordertype == OrderType.退货单.getCode()) {
            pv_1.addItemViewByData("退货机构", inventoryPrevSaleOrderModel.getMechanism());
        } else if (ordertype == OrderType.调货单.getCode()) {
            pv_1.addItemViewByData("调出机构", inventoryPrevSaleOrderModel.getMechanism());
        }

        pv_1.addItemViewByData("联系人员", inventoryPrevSaleOrderModel.getMechanismName());
        pv_1.addItemViewByData("联系电话", inventoryPrevSaleOrderModel.getMechanismPhone());

    }

    /**
     * Shipping and transfer orders get four receiver rows, and return orders get only the
     * receiving institution. Every order type ends with the two contact rows.
     */
    private void setTiaoRu(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        Resources resources = getResources();
        pv_3.setIsExtend(false);
        if (ordertype == OrderType.发货单.getCode()) {
            pv_3.addItemViewByData(resources.getString(R.string.shouhuojigou),
                    inventoryPrevSaleOrderModel.getReceiver());
            pv_3.addItemViewByData(resources.getString(R.string.kehumingcheng),
                    inventoryPrevSaleOrderModel.getReceiverManName());
            pv_3.addItemViewByData(resources.getString(R.string.kehudianhua),
                    inventoryPrevSaleOrderModel.getReceiverManTel());
            pv_3.addItemViewByData(resources.getString(R.string.shouhuodizhi),
                    inventoryPrevSaleOrderModel.getReceiptAddress());
        } else if (ordertype == OrderType.退货单.getCode()) {
            pv_3.addItemViewByData(resources.getString(R.string.shouhuojigou),
                    inventoryPrevSaleOrderModel.getReceiver());
        } else if (ordertype == OrderType.调货单.getCode()) {
            pv_3.addItemViewByData(resources.getString(R.string.tiaorujigou),
                    inventoryPrevSaleOrderModel.getReceiver());
            pv_3.addItemViewByData(resources.getString(R.string.kehumingcheng),
                    inventoryPrevSaleOrderModel.getReceiverManName());
            pv_3.addItemViewByData(resources.getString(R.string.kehudianhua),
                    inventoryPrevSaleOrderModel.getReceiverManTel());
            pv_3.addItemViewByData(resources.getString(R.string.shouhuodizhi),
                    inventoryPrevSaleOrderModel.getReceiptAddress());
        }
        pv_3.addItemViewByData(resources.getString(R.string.lianxirenyuan), inventoryPrevSaleOrderModel.getContact());
        pv_3.addItemViewByData(resources.getString(R.string.lianxidianhua), inventoryPrevSaleOrderModel.getContactTel());

    }


    /**
     * Fills pv_2 from the agent fields on every load; whether the section is seen depends only on
     * ll_entrust's visibility, set in getBill.
     */
    private void setEntrust(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        pv_2.setIsExtend(false);
        pv_2.addItemViewByData("发货机构", inventoryPrevSaleOrderModel.getAgentName());
        pv_2.addItemViewByData("联系人员", inventoryPrevSaleOrderModel.getAgentMan());
        pv_2.addItemViewByData("联系电话", inventoryPrevSaleOrderModel.getAgentPhone());
    }

    /**
     * The first call builds the adapter over the given list; later calls swap the data with
     * setDatas and notify. setAdapter is called again in both cases.
     */
    private void LoadAdapter(List<InventoryOrderDetailModel> list) {
        if (adapter == null) {
            adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(BillInfoActivity.this, list) {
                @Override
                public void convert(ProductItemView view, InventoryOrderDetailModel data) {
                    view.setBackgroundColor(Color.WHITE);
                    // Only "产品" rows get the scanned count, the premium row, the status image and
                    // an expanded view. 宣传品 and every other style show the same three collapsed
                    // rows.
                    if (data.getProStyle().equals("产品")) {
                        view.addItemViewByData("产品名称", data.getProName());
                        view.addItemViewByData("规格型号", data.getProSpecifications());
                        // Order quantity is labelled in 箱 and scanned quantity in 个, and both are
                        // formatted by NumberUtil.beautify.
                        double quantity = data.getScanQuantity();
                        view.addItemViewByData("发货数量", NumberUtil.beautify(data.getOrderQuantity()), "箱");
                        view.addItemViewByData("扫码数量", NumberUtil.beautify(quantity), "个");
                        // The premium row is added only when that quantity is nonzero.
                        if (data.getPremiumQuantity() != 0) {
                            view.addItemViewByData("包含赠品数量", NumberUtil.beautify(data.getPremiumQuantity()), "箱");
                        }
                        // A nonzero exception type on the line marks the row with the status
                        // image.
                        if (data.getExceptionType() != 0) {
                            view.setStatusImg(true);
                        } else {
                            view.setStatusImg(false);
                        }
                        view.setIsExtend(true);
                    } else if (data.getProStyle().equals("宣传品")) {
                        view.addItemViewByData("产品名称", data.getProName());
                        view.addItemViewByData("规格型号", data.getProSpecifications());
                        view.addItemViewByData("发货数量", NumberUtil.beautify(data.getOrderQuantity()) + "", "箱");
                        view.setIsExtend(false);
                    } else {
                        view.addItemViewByData("产品名称", data.getProName());
                        view.addItemViewByData("规格型号", data.getProSpecifications());
                        view.addItemViewByData("发货数量", NumberUtil.beautify(data.getOrderQuantity()) + "", "箱");
                        view.setIsExtend(false);
                    }
                }

            };
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
        list_products_info.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into the adapter's data; 宣传品 rows are ignored and
        // open nothing.
        final InventoryOrderDetailModel model = adapter.getItem(position);

        if (model.getProStyle().equals("宣传品")) {
            return;
        }

        // The dialog cannot be cancelled, so it blocks input until the save result comes back and
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据处理中，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The database save runs on a new thread, and its result is handed back to the UI thread
        // through runOnUiThread. The dialog is dismissed in both outcomes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = new BillInfoDBImpl().saveInventoryOrderDetailModel(model);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ret) {
                            Intent intent = new Intent(BillInfoActivity.this, InfoProductsActivity.class);
                            // Only the order number goes into the intent; the detail itself was
                            // passed to saveInventoryOrderDetailModel just before.
                            intent.putExtra(InfoProductsActivity.ORDER_NUMBER, model.getOrderNumber());
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("数据处理失败，请稍后再试");
                        }
                        progressDialog.dismiss();

                    }
                });
            }
        }).start();
    }

    private void showOrderErrorDialog() {
        // The dialog is posted with a delay, so it is skipped when the activity is already
        // finishing at that moment.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(R.string.trace_order_error_hint)
                    .setPositiveButton(R.string.trace_know, null)
                    .show();
        }
    }

}
