/*
 * Lets the user pick one of their active customers, scan codes into a local activation order for
 * that customer, and submit that order to the server. Each refresh loads the whole customer list
 * into allCustomers, and filter copies the entries matching the search text into shownCustomers,
 * which backs the adapter. Picking a customer first asks whether it is a seed circle, then sets
 * customer and orderNumber and shows the activation panel; the scan and submit buttons rely on
 * both being set. The scan count is reread from the local order on resume and after an accepted
 * submit, which clears that order's scans.
 */
package com.quavoro.qyngcom.ui.activation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.repository.CircleTagRepository;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活扫码 (page action "activeCode"): pick one of the user's customers, scan the codes to
 * activate for it, and submit them (Active/ScanCodeAddIntegral).
 * <p>
 * The scans are kept in a local order of type 激活扫描 per customer
 * (TraceOrderDBI.getOrCreateLocalActivationOrder), so picking the same customer again goes on with
 * the codes scanned before. The scanner is the seed scanner for seed customers and the general one
 * for the others, as for shipping. A submit that the server accepts empties the local order.
 */
public class ActivationSelectCustomerActivity extends ToolBarActivity implements mListView.OnLoadListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * This order type is used for the local order and is passed to every scanner as its order
     * code.
     */
    private final OrderType orderType = OrderType.激活扫描;

    private EditText etSearch;
    private mListView listCustomer;
    private LinearLayout llActivation;
    private TextView tvCustomerName;
    private TextView tvScanCount;
    private Button btnSubmit;

    /** Every customer the server listed. */
    private final List<CustomerModel> allCustomers = new ArrayList<>();
    /** The customers matching the search text, as the list shows them. */
    private final List<CustomerModel> shownCustomers = new ArrayList<>();
    private CommonAdapter<CustomerModel> adapter;

    /**
     * This is the local order store: it gives the order number, counts scans, builds the upload
     * data and clears scans.
     */
    private TraceOrderDBI traceOrderDBI;
    /** The customer being activated for, and its local order; null until one is picked. */
    private CustomerModel customer;
    /**
     * This is the number of the picked customer's local order. refreshScanCount does nothing while
     * it is null.
     */
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_select_customer);
        setTitle(R.string.activation_select_title);
        traceOrderDBI = new TraceOrderDBImpl();

        etSearch = (EditText) findViewById(R.id.et_search);
        listCustomer = (mListView) findViewById(R.id.list_customer);
        llActivation = (LinearLayout) findViewById(R.id.ll_activation);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvScanCount = (TextView) findViewById(R.id.tv_scan_count);
        // Both button clicks use customer and orderNumber, which selectCustomer sets before making
        // the activation panel visible.
        Button btnScan = (Button) findViewById(R.id.btn_scan);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnScan.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        adapter = new CommonAdapter<CustomerModel>(this, shownCustomers, R.layout.item_activation_customer) {
            @Override
            public void convert(ViewHolder holder, CustomerModel item) {
                holder.setText(R.id.tv_customer_name, textOf(item.getCustomerName()))
                        .setText(R.id.tv_customer_contact, textOf(item.getContactName()) + "  " + textOf(item.getContactMobile()))
                        .setText(R.id.tv_customer_address, textOf(item.getCustomerAddress()));
            }
        };
        listCustomer.setAdapter(adapter);
        // The customer request sends no page, so only the pull-down refresh is used and loadMore
        // does nothing.
        listCustomer.EnableFootLoadMore(false);
        listCustomer.setOnLoadListener(this);
        listCustomer.getListView().setOnItemClickListener(this);
        // Every text change reruns the local filter, without a new request.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });

        // Shows the refresh header and loads the customers at once.
        listCustomer.setHeadRrefresh();
        HeadRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the scanner: show what it added.
        refreshScanCount();
    }

    private static String textOf(String text) {
        return text == null ? "" : text;
    }

    /**
     * 我的客户: the customers in use (FilterStop 1) of Customer/GetKlhyOwnerCustomerList.
     */
    private void loadCustomers() {
        RequestParams params = HttpManagerS.params();
        JSONObject data = new JSONObject();
        try {
            data.put("FilterStop", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", data.toString());
        new HttpManagerS.Builder().build().send(API.Customer.getMyCustomerList(), params,
                new RequestCallBack<NetBean<CustomerModel, CustomerModel>>() {
                    @Override
                    public void onSuccess(NetBean<CustomerModel, CustomerModel> bean) {
                        if (!bean.isOk()) {
                            ToastUtil.showShort(bean.getInfo());
                            return;
                        }
                        // The list is replaced, not appended to. filter then reapplies the current
                        // search text so the shown rows match it.
                        allCustomers.clear();
                        if (bean.getDatas() != null) {
                            allCustomers.addAll(bean.getDatas());
                        }
                        listCustomer.setEmptyTitel("暂无客户");
                        filter();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Only the header spinner is closed, because the footer load-more is
                        // disabled.
                        listCustomer.HeadRrefreshEnd();
                    }
                });
    }

    /**
     * Shows the customers whose name, contact, phone or address contains the search text.
     */
    private void filter() {
        // The key is trimmed and matched as a case-sensitive substring; an empty key shows every
        // customer. Example: the key 138 matches a customer whose contact mobile contains 138.
        String key = etSearch.getText().toString().trim();
        shownCustomers.clear();
        for (CustomerModel model : allCustomers) {
            if (TextUtils.isEmpty(key)
                    || textOf(model.getCustomerName()).contains(key)
                    || textOf(model.getContactName()).contains(key)
                    || textOf(model.getContactMobile()).contains(key)
                    || textOf(model.getCustomerAddress()).contains(key)) {
                shownCustomers.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void HeadRefresh() {
        loadCustomers();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent and its type is checked, so a position with no
        // customer is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CustomerModel) {
            hidInput();
            selectCustomer((CustomerModel) item);
        }
    }

    /**
     * Asks whether the customer is a seed circle (it decides the scanner and the order's
     * category), then opens its local activation order.
     */
    private void selectCustomer(final CustomerModel model) {
        // Shows progress during the seed lookup. The finish step turns it off whether the lookup
        // succeeded or failed.
        setRefreshing(true, false);
        new CircleTagRepository().isSeedCircle(model.getCustomerId())
                .then(new SuccessFun<Boolean>() {
                    @Override
                    public Promise onBack(Boolean isSeed) {
                        // A null answer counts as not seed. The flag is stored on the model
                        // because openScanner reads it later from customer.
                        model.setSeedCircle(isSeed != null && isSeed);
                        customer = model;
                        // The returned number is kept for the scanner, the scan count and the
                        // submit. customer and orderNumber change together here, and only on a
                        // successful lookup.
                        orderNumber = traceOrderDBI.getOrCreateLocalActivationOrder(orderType, model);
                        llActivation.setVisibility(View.VISIBLE);
                        tvCustomerName.setText("客户：" + textOf(model.getCustomerName()));
                        refreshScanCount();
                        return null;
                    }
                }).error(new ErrorFun() {
                    @Override
                    public void onBack(Exception e) {
                        ToastUtil.showShort(TextUtils.isEmpty(e.getMessage()) ? "获取客户信息失败" : e.getMessage());
                    }
                }).finish(new FinishFun() {
                    @Override
                    public void onBack() {
                        setRefreshing(false);
                    }
                }).start();
    }

    private void refreshScanCount() {
        // Before a customer is picked there is no order to count.
        if (orderNumber == null) return;
        long count = traceOrderDBI.getScanQuantity(orderNumber);
        tvScanCount.setText("已扫码：" + count);
        // Submit stays disabled while there are no scans, so an empty order cannot reach the
        // confirmation.
        btnSubmit.setEnabled(count > 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_scan) {
            openScanner();
        } else if (v.getId() == R.id.btn_submit) {
            // The confirmation shows the customer's name and the scan count read fresh from the
            // local order. submit runs only on 确定.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.activation_submit)
                    .setMessage("确定为" + textOf(customer.getCustomerName()) + "激活已扫的"
                            + traceOrderDBI.getScanQuantity(orderNumber) + "个码？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * The scanner adds to the local order; the activation order needs no product list, so an
     * empty one goes along.
     */
    private void openScanner() {
        ArrayList<SendAndReceiveProModel> products = new ArrayList<>();
        Intent intent;
        // Four scanners are possible: seed or general by the customer's seed flag, and gun or
        // camera by AppConfig.isGunScan. Each gets the same order id, order code and empty product
        // list under its own extra keys.
        if (customer.isSeedCircle()) {
            if (AppConfig.isGunScan()) {
                intent = new Intent(this, com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity.class);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity.ORDER_ID, orderNumber);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity.PRO_LIST, products);
            } else {
                intent = new Intent(this, com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.class);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.ORDER_ID, orderNumber);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.PRO_LIST, products);
            }
        } else {
            if (AppConfig.isGunScan()) {
                intent = new Intent(this, com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity.class);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity.ORDER_ID, orderNumber);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity.PRO_LIST, products);
            } else {
                intent = new Intent(this, com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.class);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.ORDER_ID, orderNumber);
                intent.putExtra(com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.PRO_LIST, products);
            }
        }
        startActivity(intent);
    }

    /**
     * 提交激活: the local order with its codes, as the order uploads send it (strJson).
     */
    private void submit() {
        // Nothing is sent unless checkOrderUpload accepts the order; otherwise the user is asked
        // to scan first.
        if (!traceOrderDBI.checkOrderUpload(orderNumber)) {
            ToastUtil.showShort("请先扫码");
            return;
        }
        // The order number is captured, so the callback clears the order that was sent even if
        // another customer is picked while the request runs.
        final String submitOrder = orderNumber;
        // Uses the V3 parameters with phone info, and sends the order's upload data serialized to
        // JSON as strJson.
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        params.addBodyParameter("strJson", GsonUtils.toJSON(traceOrderDBI.getUploadData(submitOrder)));
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.Activation.ScanCodeAddIntegral(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> bean) {
                        if (bean.isOk()) {
                            // Only an accepted submit clears the local scans. A refused or failed
                            // submit keeps them for another try.
                            traceOrderDBI.clearOrderScanData(submitOrder);
                            ToastUtil.showShort(TextUtils.isEmpty(bean.getInfo()) ? "激活成功" : bean.getInfo());
                            // Rereads the count of the current order. After clearing, the same
                            // order shows 0 and submit is disabled again.
                            refreshScanCount();
                        } else {
                            ToastUtil.showShort(TextUtils.isEmpty(bean.getInfo()) ? "激活失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "激活失败" : strMsg);
                    }
                });
    }
}
