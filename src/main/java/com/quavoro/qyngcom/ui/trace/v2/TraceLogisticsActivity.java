/*
 * Lists the logistics state of a single order. onCreate reads the order number and mark type from
 * the extras and builds the views; it starts a request only when extras exist, and a swipe refresh
 * repeats the same request. getData posts the order number to the logistics endpoint and shows a
 * header when the delivery order names a logistics company. It then replaces the list with two
 * rows derived from the last logistics record. onFinished stops the spinner and attaches an empty
 * view to the list the first time it runs.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.TraceLogisticsAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryDeliveringOrderModel;
import com.quavoro.qyngcom.bean.LogisticsInformation;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.SecurityCheckModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.EmptyView;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TraceLogisticsActivity extends ToolBarActivity {

    /**
     * This list is shared with the adapter. getData changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    List<LogisticsInformation> list = new ArrayList<>();

    TraceLogisticsAdapter adapter;
    ListView listview;
    ProductItemView piv_head;
    SecurityCheckModel securityCheckModel;
    RefreshLayout refreshlayout;
    String OrderNumber;
    /**
     * It is handed to the adapter in initView, so it must be set before initView runs. It stays
     * null without extras or a recognised value.
     */
    MarkTypeEnum markTypeEnum;
    public static final String DATA_ORDERNUMBER = "OrderNumber";
    TextView tv_head_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_logistics);
        // The extras are read before initView, which hands markTypeEnum to the adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            OrderNumber = bundle.getString(DATA_ORDERNUMBER);
            markTypeEnum = readMarkType(bundle);
        }
        initView();
        // Without extras no request is made. Because addEmptyView runs only from onFinished, no
        // empty view is attached either.
        if (bundle != null) {
            getData(OrderNumber);
            refreshlayout.setRefreshing(true);
        }

    }

    /**
     * The callers put the order's MarkTypeEnum itself under "MarkTypeEnum"; its int code is read
     * too. Null when neither is there.
     */
    private static MarkTypeEnum readMarkType(Bundle bundle) {
        String key = MarkTypeEnum.class.getSimpleName();
        Object value = bundle.get(key);
        if (value instanceof MarkTypeEnum) {
            return (MarkTypeEnum) value;
        }
        if (value instanceof Integer) {
            // An Integer goes through MarkTypeEnum.valueOf with an int argument, and that method's
            // result is returned as is.
            return MarkTypeEnum.valueOf((Integer) value);
        }
        return null;
    }

    private void initView() {

        listview = (ListView) findViewById(R.id.listview);
        piv_head = (ProductItemView) findViewById(R.id.piv_head);
        refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        tv_head_empty = (TextView) findViewById(R.id.tv_head_empty);


        adapter = new TraceLogisticsAdapter(this, list, markTypeEnum);
        listview.setAdapter(adapter);


        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the OrderNumber field, which is null when the activity started without
                // extras.
                getData(OrderNumber);
            }
        });
    }

    private void setData(InventoryDeliveringOrderModel model) {
        piv_head.setIsExtend(false);
        piv_head.addItemViewByData("物流名称", model.getLogisticsCompany()).setCenterTextColor(R.color.black);
        piv_head.addItemViewByData("物流单号", model.getLogisticsNo()).setCenterTextColor(R.color.black);
        // The phone is shown as area code, a hyphen, then number; for example, "010" and "1234567"
        // give "010-1234567". A null part appears as the text null through string concatenation.
        piv_head.addItemViewByData("联系电话", model.getLogisticsAreaCode() + "-" + model.getLogisticsTel()).setCenterTextColor(R.color.black);
    }


    private void getData(String OrderNumber) {

        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("orderNo", OrderNumber);
        new HttpManagerS.Builder().build().send(API.Order.GETLOGISTICSLISTBYORDERNO(), params, new RequestCallBack<NetBean<SecurityCheckModel, SecurityCheckModel>>() {
            @Override
            public void onSuccess(NetBean<SecurityCheckModel, SecurityCheckModel> info) {
                // A non-ok response only shows a toast and leaves the list and header as they
                // were.
                if (info.isOk()) {
                    securityCheckModel = info.getData();
                    // The list is cleared before the null check, so an ok response with no data
                    // empties it.
                    list.clear();
                    if (securityCheckModel != null) {
                        InventoryDeliveringOrderModel orderModel = securityCheckModel.getDeliverOrder();
                        // The header shows only when the delivery order exists and has a non-empty
                        // logistics company. Otherwise the placeholder text view is shown in its
                        // place.
                        if (orderModel != null && !TextUtils.isEmpty(orderModel.getLogisticsCompany())) {
                            setInfoHeadView(true);
                            setData(securityCheckModel.getDeliverOrder());
                        } else {
                            setInfoHeadView(false);
                        }

                        List<LogisticsInformation> logisticsList = securityCheckModel.getListLogisticss();
                        if (logisticsList != null && logisticsList.size() > 0) {

                            // Only the last logistics record is used. From it, two rows are built:
                            // the receiver, marked 【未签收】 with an empty time, then the mechanism,
                            // marked 【已发货】 with the record's create time. For example, receiver B
                            // and mechanism A give "B【未签收】" followed by "A【已发货】". Each row's
                            // receiver is set to that row's own party name.
                            LogisticsInformation logisticsInformation = logisticsList.get(logisticsList.size() - 1);
                            LogisticsInformation model;
                            list.clear();
                            //未签收 收货方
                            model = new LogisticsInformation();
                            model.setMechanism(logisticsInformation.getReceiver() + "【未签收】");
                            model.setCreateTime("");
                            model.setOrderType(logisticsInformation.getOrderType());
                            model.setReceiver(logisticsInformation.getReceiver());
                            list.add(model);

                            //已发货 发货方
                            model = new LogisticsInformation();
                            model.setMechanism(logisticsInformation.getMechanism() + "【已发货】");
                            model.setCreateTime(logisticsInformation.getCreateTime());
                            model.setOrderType(logisticsInformation.getOrderType());
                            model.setReceiver(logisticsInformation.getMechanism());
                            list.add(model);
                        }

                    }

                    // Runs for every ok response, including the case that emptied the list.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(info.getInfo());
                }

            }


            @Override
            public void onFinished() {
                super.onFinished();
                refreshlayout.setRefreshing(false);
                // Runs after every request, but only the first call builds a view, because later
                // calls find one already set.
                addEmptyView(listview);
            }


        });
    }

    private void setInfoHeadView(boolean isshow) {
        if (isshow) {
            piv_head.setVisibility(View.VISIBLE);
            tv_head_empty.setVisibility(View.GONE);
        } else {
            piv_head.setVisibility(View.GONE);
            tv_head_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a full-size EmptyView, adds it to the ListView's parent and registers it, so the
     * ListView shows it whenever the adapter is empty.
     */
    private void addEmptyView(ListView listView) {
        if (listView.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setImgPoint(R.drawable.img_collect_no);
            emptyView.setTextPoint(getResources().getString(R.string.empty_hint_wuliu));
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }
}
