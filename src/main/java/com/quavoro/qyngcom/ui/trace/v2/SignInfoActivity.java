/*
 * Shows the details of a transfer, return or shipment order, fetched from the server by the order
 * number passed in the intent. When the load succeeds, getBill stores the model and parses its
 * order type into a field. It then sets panel visibility and button text from the sign state,
 * relabels the sections by order type, and binds the product lines to the list. Tapping a line
 * that is not promotional material saves that line to the local database on a worker thread, then
 * opens the product info screen. The sign-in button opens the signing screen for a result and
 * closes this page when that screen returns OK. The click handlers read the loaded model, so they
 * depend on the load having finished.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.UserTypeEnum;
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
 * 调货单、退货、发货的查看详情
 */
public class SignInfoActivity extends ToolBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to the same instance, so
     * destroying an older instance cannot null out a newer one.
     */
    public static SignInfoActivity signInfoActivity;
    NoScrollListView list_products_info;
    ProductItemView pv_1, pv_2, pv_3, pv_zhidan;
    Button btn_logistics, btn_sign_in;
    String OrderNumber;
    AntiProComItemAdapter<InventoryOrderDetailModel> adapter;
    /**
     * Mirrors the sign state (0, 1 or 2) set by setStateUiChange and is sent to the signing screen
     * as "dataType"; any other state leaves it at its previous value, 0 initially.
     */
    private int type = 0;
    TextView tv_1, tv_3, tv_4, tv_remarks, tv_remark;
    InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel;
    LinearLayout ll_entrust, ll_remark;
    /**
     * Parsed from the model's order type string in getBill; setType, setTiaoChu and setTiaoRu all
     * branch on it, and it is passed on as "ORDER_TYPE".
     */
    int ordertype;
    RelativeLayout llAction;
    private RelativeLayout rlSign;
    private RelativeLayout rlReview;
    private TextView tvSignPicInfo;
    /**
     * Assigned in the registerForActivityResult override and launched only by the sign-in button,
     * so a successful signing can close this page.
     */
    private ActivityResultLauncher<Intent> signInPicActivityForResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        signInfoActivity = this;
        init();
        // A missing or empty order number skips the request, so the page stays unfilled and the
        // refresh indicator is never turned on.
        OrderNumber = getIntent().getStringExtra("OrderNumber");
        if (OrderNumber != null && !OrderNumber.isEmpty()) {
            getBill(OrderNumber);
            setRefreshing(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signInfoActivity == this) {
            signInfoActivity = null;
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        pv_zhidan = findViewById(R.id.pv_zhidan);
        pv_1 = findViewById(R.id.pv_1);
        pv_2 = findViewById(R.id.pv_2);
        pv_3 = findViewById(R.id.pv_3);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        list_products_info = (NoScrollListView) findViewById(R.id.list_products_info);
        ll_entrust = (LinearLayout) findViewById(R.id.ll_entrust);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        btn_logistics = findViewById(R.id.btn_logistics);
        rlSign = findViewById(R.id.rl_sign);
        rlReview = findViewById(R.id.rl_review);
        llAction = findViewById(R.id.ll_action);
        tvSignPicInfo = findViewById(R.id.tv_sign_pic_info);
        list_products_info.setOnItemClickListener(this);
        list_products_info.setFocusable(false);
        btn_sign_in.setOnClickListener(this);
        btn_logistics.setOnClickListener(this);
        tvSignPicInfo.setOnClickListener(this);
    }

    /**
     * 获取单据详情
     */
    private void getBill(String id) {
        String url = API.Order.GetDetail();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            // The request body is a single form field "strJson" holding a JSON object with the
            // OrderNumber key; if building the JSON throws, the request is still sent without that
            // field.
            json.put("OrderNumber", id);
            params.addBodyParameter("strJson", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpManagerS.Builder().build()
                .send(url, params, new RequestCallBack<NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel> result) {
                        // On a non-ok response nothing on the page changes, and the server's info
                        // message is shown as a toast.
                        if (result.isOk()) {
                            inventoryPrevSaleOrderModel = result.getData();
                            // The action area becomes visible only after a successful load.
                            llAction.setVisibility(View.VISIBLE);
                            // The order type arrives as a string and is parsed here; the helper
                            // calls below read this field, so it must be assigned before they run.
                            ordertype = Integer.parseInt(result.getData().getOrderType());
                            // The remark and agent sections are shown only when their source value
                            // is non-null; an empty string still shows them.
                            if (inventoryPrevSaleOrderModel.getResume() != null) {
                                ll_remark.setVisibility(View.VISIBLE);
                            } else {
                                ll_remark.setVisibility(View.GONE);
                            }
                            if (inventoryPrevSaleOrderModel.getAgentName() != null) {
                                ll_entrust.setVisibility(View.VISIBLE);
                            } else {
                                ll_entrust.setVisibility(View.GONE);
                            }
                            // Transfer orders hide the logistics button by comparing the string
                            // type with the enum code as text; nothing in this class shows the
                            // button again.
                            if (inventoryPrevSaleOrderModel.getOrderType().equals("" + OrderType.调货单.getCode())) {
                                btn_logistics.setVisibility(View.GONE);
                            }
                            // setStateUiChange runs before the section fillers and sets `type`,
                            // which the click handlers later send as an extra.
                            setStateUiChange(inventoryPrevSaleOrderModel.getSignState());
                            setType(ordertype);
                            setZhiDan(inventoryPrevSaleOrderModel);
                            setTiaoChu(inventoryPrevSaleOrderModel);
                            setTiaoRu(inventoryPrevSaleOrderModel);
                            setEntrust(inventoryPrevSaleOrderModel);
                            setResume(inventoryPrevSaleOrderModel);
                            LoadAdapter(inventoryPrevSaleOrderModel.getDetailList());
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Both the finish and failure callbacks turn the refresh indicator off, so
                        // it is cleared whether the request succeeds or fails.
                        setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Exception e, String s) {
                        super.onFailure(e, s);
                        setRefreshing(false);
                    }
                });
    }

    /**
     * 不同的单据状态 修改页面
     */
    private void setStateUiChange(int signState) {
        // State 1 hides the sign panel and shows the review panel; states 2 and 0 show the sign
        // panel with re-upload or sign-into-stock button text; any other value leaves the panels
        // and `type` untouched.
        switch (signState) {
            case 1:
                rlSign.setVisibility(View.GONE);
                rlReview.setVisibility(View.VISIBLE);
                type = 1;
                break;
            case 2:
                rlSign.setVisibility(View.VISIBLE);
                rlReview.setVisibility(View.GONE);
                btn_sign_in.setText("重新上传");
                type = 2;
                break;
            case 0:
                rlSign.setVisibility(View.VISIBLE);
                rlReview.setVisibility(View.GONE);
                btn_sign_in.setText("签收入库");
                type = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 得到不同的单据类型 修改页面
     */
    private void setType(int ordertype) {
        // Codes 3, 2 and 1 set the section titles for transfer, return and shipment orders; any
        // other code keeps the titles from the layout.
        switch (ordertype) {
            case 3:
                tv_1.setText("调出方");
                tv_3.setText("调入方");
                tv_4.setText("调货详情");
                break;
            case 2:
                tv_1.setText("退货方");
                tv_3.setText("收货方");
                tv_4.setText("退货详情");
                break;
            case 1:
                tv_1.setText("发货方");
                tv_3.setText("收货方");
                tv_4.setText("发货详情");
                break;
            default:
                break;
        }
    }

    /**
     * 制单人员 订单编号
     */
    private void setZhiDan(InventoryPrevSaleOrderModel indMd) {
        // Fills the header block with the creator's name and the order number, both taken from the
        // loaded model.
        Resources res = getResources();
        pv_zhidan.setIsExtend(false);
        pv_zhidan.addItemViewByData(res.getString(R.string.zhidanrenyuan), indMd.getCreateManName());
        pv_zhidan.addItemViewByData(res.getString(R.string.danjubianhao), indMd.getOrderNumber());
    }

    /**
     * 调出方
     */
    private void setTiaoChu(InventoryPrevSaleOrderModel indMd) {
        pv_1.setIsExtend(false);
        // The first row's label depends on the order type; if the type matches none of the three
        // codes, only the contact person and phone rows are added.
        if (ordertype == OrderType.发货单.getCode()) {
            pv_1.addItemViewByData("发货机构", indMd.getMechanism());
        } else if (ordertype == OrderType.退货单.getCode()) {
            pv_1.addItemViewByData("退货机构", indMd.getMechanism());
        } else if (ordertype == OrderType.调货单.getCode()) {
            pv_1.addItemViewByData("调出机构", indMd.getMechanism());
        }
        pv_1.addItemViewByData("联系人员", indMd.getMechanismName());
        pv_1.addItemViewByData("联系电话", indMd.getMechanismPhone());
    }

    /**
     * 调入方
     */
    private void setTiaoRu(InventoryPrevSaleOrderModel indMd) {
        Resources res = getResources();
        pv_3.setIsExtend(false);
        // Shipment and transfer orders add four receiver rows, differing only in the first label;
        // return orders add just the receiving institution. The two contact rows are added for
        // every type.
        if (ordertype == OrderType.发货单.getCode()) {
            pv_3.addItemViewByData(res.getString(R.string.shouhuojigou), indMd.getReceiver());
            pv_3.addItemViewByData(res.getString(R.string.kehumingcheng), indMd.getReceiverManName());
            pv_3.addItemViewByData(res.getString(R.string.kehudianhua), indMd.getReceiverManTel());
            pv_3.addItemViewByData(res.getString(R.string.shouhuodizhi), indMd.getReceiptAddress());
        } else if (ordertype == OrderType.退货单.getCode()) {
            pv_3.addItemViewByData(res.getString(R.string.shouhuojigou), indMd.getReceiver());
        } else if (ordertype == OrderType.调货单.getCode()) {
            pv_3.addItemViewByData(res.getString(R.string.tiaorujigou), indMd.getReceiver());
            pv_3.addItemViewByData(res.getString(R.string.kehumingcheng), indMd.getReceiverManName());
            pv_3.addItemViewByData(res.getString(R.string.kehudianhua), indMd.getReceiverManTel());
            pv_3.addItemViewByData(res.getString(R.string.shouhuodizhi), indMd.getReceiptAddress());
        }
        pv_3.addItemViewByData(res.getString(R.string.lianxirenyuan), indMd.getContact());
        pv_3.addItemViewByData(res.getString(R.string.lianxidianhua), indMd.getContactTel());

    }

    /**
     * 备注
     */
    private void setResume(InventoryPrevSaleOrderModel indMd) {
        // Receives null when the order has no remark; the enclosing section is hidden in that case
        // by getBill.
        tv_remark.setText(indMd.getResume());
    }

    /**
     * 委托人员
     */
    private void setEntrust(InventoryPrevSaleOrderModel indMd) {
        // The agent block always gets its three rows, even when getBill has hidden it because the
        // agent name is null.
        pv_2.setIsExtend(false);
        pv_2.addItemViewByData("发货机构", indMd.getAgentName());
        pv_2.addItemViewByData("联系人员", indMd.getAgentMan());
        pv_2.addItemViewByData("联系电话", indMd.getAgentPhone());
    }

    /**
     * 发货详情
     */
    private void LoadAdapter(List<InventoryOrderDetailModel> objects) {
        // The first call builds the adapter around the list; later calls swap in the new data and
        // notify. setAdapter runs in both cases.
        if (adapter == null) {
            adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(SignInfoActivity.this, objects) {
                @Override
                public void convert(ProductItemView itemView, InventoryOrderDetailModel model) {
                    itemView.setBackgroundColor(Color.WHITE);
                    // Only lines whose style is the product label get the scan count, the optional
                    // gift count, the exception marker and an expanded view. Promotional and all
                    // other lines show name, specification and order quantity, collapsed.
                    if (model.getProStyle().equals("产品")) {
                        itemView.addItemViewByData("产品名称", model.getProName());
                        itemView.addItemViewByData("规格型号", model.getProSpecifications());
                        double scanQuantity = model.getScanQuantity();
                        // Order and gift quantities are labelled in boxes, while the scanned count
                        // is labelled in single units.
                        itemView.addItemViewByData("发货数量", NumberUtil.beautify(model.getOrderQuantity()), "箱");
                        itemView.addItemViewByData("扫码数量", NumberUtil.beautify(scanQuantity), "个");
                        // The gift row appears only when the gift quantity is not exactly 0.0.
                        if (model.getPremiumQuantity() != 0.0) {
                            itemView.addItemViewByData("包含赠品数量", NumberUtil.beautify(model.getPremiumQuantity()), "箱");
                        }
                        // Any non-zero exception type turns the status image on; 0 turns it off
                        // explicitly, so a reused row view does not keep an old marker.
                        if (model.getExceptionType() != 0) {
                            itemView.setStatusImg(true);
                        } else {
                            itemView.setStatusImg(false);
                        }
                        itemView.setIsExtend(true);
                    } else if (model.getProStyle().equals("宣传品")) {
                        itemView.addItemViewByData("产品名称", model.getProName());
                        itemView.addItemViewByData("规格型号", model.getProSpecifications());
                        itemView.addItemViewByData("发货数量", NumberUtil.beautify(model.getOrderQuantity()), "箱");
                        itemView.setIsExtend(false);
                    } else {
                        itemView.addItemViewByData("产品名称", model.getProName());
                        itemView.addItemViewByData("规格型号", model.getProSpecifications());
                        itemView.addItemViewByData("发货数量", NumberUtil.beautify(model.getOrderQuantity()), "箱");
                        itemView.setIsExtend(false);
                    }

                }
            };
        } else {
            adapter.setDatas(objects);
            adapter.notifyDataSetChanged();
        }
        list_products_info.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Promotional-material lines cannot be opened, so the click is ignored before any dialog
        // or thread is started.
        InventoryOrderDetailModel model = adapter.getItem(position);
        if (model.getProStyle().equals("宣传品")) {
            return;
        }
        // A non-cancelable dialog blocks input while the database save runs off the main thread;
        // it is dismissed on the UI thread whether the save succeeds or fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("数据处理中，请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //将商品信息存入数据库
                final boolean saveSuccess = new BillInfoDBImpl().saveInventoryOrderDetailModel(model);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (saveSuccess) {
                            Intent intent = new Intent(SignInfoActivity.this, InfoProductsActivity.class);
                            // The detail screen receives the clicked line's own order number, not
                            // the page's OrderNumber field.
                            intent.putExtra(InfoProductsActivity.ORDER_NUMBER, model.getOrderNumber());
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("数据处理失败，请稍后再试");
                        }
                        dialog.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_logistics) {
            Intent intent = new Intent(SignInfoActivity.this, TraceLogisticsActivity.class);
            intent.putExtra("OrderNumber", inventoryPrevSaleOrderModel.getOrderNumber());
            intent.putExtra("MarkTypeEnum", inventoryPrevSaleOrderModel.getMarkTypeEnum());
            startActivity(intent);
        } else if (v == btn_sign_in) {
            // Users of the expert type may sign only when the order reports hasZZProd; every other
            // user type goes straight through.
            if (MApplication.getUserTypeEnum() == UserTypeEnum.抗联专家 && !inventoryPrevSaleOrderModel.hasZZProd()) {
                ToastUtil.showShort("您没有权限操作");
            } else {
                Intent intent = new Intent(SignInfoActivity.this, SignInPicActivity.class);
                intent.putExtra("dataType", type);
                intent.putExtra("ORDER_TYPE", ordertype);
                intent.putExtra("OrderNumber", inventoryPrevSaleOrderModel.getOrderNumber());
                // Launched for a result so that an OK result closes this page through the callback
                // registered below.
                signInPicActivityForResult.launch(intent);
            }
        } else if (v == tvSignPicInfo) {
            // Opens the same signing screen with the same extras but without a result, so
            // returning from it never finishes this page.
            Intent intent = new Intent(SignInfoActivity.this, SignInPicActivity.class);
            intent.putExtra("dataType", type);
            intent.putExtra("ORDER_TYPE", ordertype);
            intent.putExtra("OrderNumber", inventoryPrevSaleOrderModel.getOrderNumber());
            startActivity(intent);
        }

    }

    @Override
    protected void registerForActivityResult() {
        signInPicActivityForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK closes the page; a cancel or any other code leaves the details on
                // screen.
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                }
            }
        });
    }
}
