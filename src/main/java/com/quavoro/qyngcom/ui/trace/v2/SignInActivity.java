/*
 * Shows the circle customer's signable orders and hands a tapped one to SignInfoActivity. onCreate
 * only builds the list. The first load comes from onResume, which runs after onCreate, and every
 * later resume reloads the same way through HeadRefresh and loadOrders. Each ok reply replaces the
 * orders list that the adapter reads, and bindOrder turns one order into its row text and state
 * colour. Pull-down is the only loader, since load-more is switched off and loadMore just closes
 * the foot spinner.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货签收: the 发货单 / 退货单 / 调货单 sent to the current circle customer that it has not signed
 * for yet (Order.GetUnSignedList), and those whose signing photo was refused. A tap opens the
 * order in SignInfoActivity, where it is signed; the list reloads on return.
 * <p>
 * Opened with no extras: by the order uploads when the server answers 2 (未签到), by a 发货通知单
 * message, and from the trace centre.
 */
public class SignInActivity extends ToolBarActivity implements mListView.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * Stays null when onCreate stops early for want of a circle customer, and onResume checks it
     * to skip the load in that case.
     */
    private mListView listView;
    /**
     * Backing list of the adapter. Only loadOrders changes it, so a row position in onItemClick
     * indexes it directly.
     */
    private final List<InventoryPrevSaleOrderModel> orders = new ArrayList<>();
    private CommonAdapter<InventoryPrevSaleOrderModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setTitle(R.string.sign_in_title);
        // Without a circle customer there is no CircleId to ask for, so the screen closes before
        // any view is looked up.
        if (MApplication.getCircleUser() == null) {
            ToastUtil.showShort("请选择您需要服务的客户");
            finish();
            return;
        }
        listView = findViewById(R.id.lv_sign_orders);
        listView.setOnLoadListener(this);
        // The server answers the whole list at once: there is no next page to load.
        listView.EnableFootLoadMore(false);
        listView.getListView().setOnItemClickListener(this);
        adapter = new CommonAdapter<InventoryPrevSaleOrderModel>(this, orders, R.layout.item_sign_in_order) {
            @Override
            public void convert(ViewHolder holder, InventoryPrevSaleOrderModel item) {
                bindOrder(holder, item);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after signing: SignInfoActivity closes itself once the sign screen succeeds.
        if (listView != null) {
            // This is also the first load, because onCreate itself never requests the list.
            HeadRefresh();
        }
    }

    /**
     * Writes one order's row. Missing texts become empty strings through nonNull, and the create
     * time is cut to its day where MyTimeUtils can read it.
     */
    private void bindOrder(ViewHolder holder, InventoryPrevSaleOrderModel item) {
        holder.setText(R.id.tv_order_type, orderTypeName(item.getOrderType()));
        holder.setText(R.id.tv_order_number, getString(R.string.sign_in_order_number, nonNull(item.getOrderNumber())));
        holder.setText(R.id.tv_mechanism, getString(R.string.sign_in_mechanism, nonNull(item.getMechanism())));
        holder.setText(R.id.tv_create_man, getString(R.string.sign_in_create_man, nonNull(item.getCreateManName())));
        String time = item.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            String day = MyTimeUtils.toString(time, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(day)) {
                // If MyTimeUtils yields nothing, the full raw time is kept, so an unreadable value
                // still shows instead of a blank.
                time = day;
            }
        }
        holder.setText(R.id.tv_create_time, getString(R.string.sign_in_create_time, nonNull(time)));
        // SignState as SignInfoActivity reads it: 0 not signed, 1 photo under review, 2 refused.
        int state = item.getSignState();
        String stateText;
        int color;
        if (state == 1) {
            stateText = "审核中";
            color = R.color.mark_blue;
        } else if (state == 2) {
            stateText = "已驳回";
            color = R.color.mark_red;
        } else {
            stateText = "待签收";
            color = R.color.colorPrimary;
        }
        holder.setText(R.id.tv_sign_state, stateText);
        holder.setTextColor(R.id.tv_sign_state, ContextCompat.getColor(this, color));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 发货单 / 退货单 / 调货单 for the numeric OrderType string; the raw text otherwise.
     */
    private static String orderTypeName(String code) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, which
        // falls through to the raw text, as does a number that valueOf maps to null. For example,
        // "abc" shows as abc and null shows as an empty string.
        try {
            OrderType type = OrderType.valueOf(Integer.parseInt(code));
            if (type != null) {
                return type.name();
            }
        } catch (NumberFormatException ignored) {
        }
        return nonNull(code);
    }

    private void loadOrders() {
        CustomerModel customer = MApplication.getCircleUser();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            // CircleId is sent as a string. It is "0" only if the circle customer was cleared
            // after onCreate's check.
            json.put("CircleId", String.valueOf(customer == null ? 0 : customer.getCustomerId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("strJson", json.toString());
        new HttpManagerS.Builder().build().send(API.Order.GetUnSignedList(), params,
                new RequestCallBack<NetBean<?, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryPrevSaleOrderModel> result) {
                        // A reply that is not ok keeps the rows already shown and only toasts the
                        // server's message.
                        if (result.isOk()) {
                            orders.clear();
                            if (result.getDatas() != null) {
                                orders.addAll(result.getDatas());
                            }
                            adapter.notifyDataSetChanged();
                            if (orders.isEmpty()) {
                                // The empty title is set only when an ok reply leaves no orders.
                                listView.setEmptyTitel(getString(R.string.sign_in_empty));
                            }
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Closes the head spinner started by HeadRefresh, and the foot one as
                        // well.
                        listView.HeadRrefreshEnd();
                        listView.FootRrefreshEnd();
                    }
                });
    }

    @Override
    public void HeadRefresh() {
        // Shows the head spinner before the request. It is closed again in loadOrders' onFinished.
        listView.setHeadRrefresh();
        loadOrders();
    }

    @Override
    public void loadMore() {
        // There is no next page, so this only closes the foot spinner in case it was shown.
        listView.FootRrefreshEnd();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside orders are ignored, so a tap can never index past the list.
        if (position < 0 || position >= orders.size()) {
            return;
        }
        InventoryPrevSaleOrderModel order = orders.get(position);
        Intent intent = new Intent(this, SignInfoActivity.class);
        // The order is passed by its number alone, under the extra key OrderNumber.
        intent.putExtra("OrderNumber", order.getOrderNumber());
        startActivity(intent);
    }
}
