/*
 * Shows the logistics trace for one order by posting its order number to the logistics-by-order
 * endpoint and rendering the reply as a carrier header plus a two-row status list. onCreate reads
 * the order number and a MarkTypeEnum from the launch extras, builds the views, then starts the
 * first load; swipe-to-refresh repeats the load with the same stored number. Each OK reply
 * rebuilds the shared list in place and notifies the adapter. onFinished stops the spinner and
 * attaches an empty view the first time. The static me field points at the live instance between
 * onCreate and onDestroy.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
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
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息Activity
 */
public class TraceLogisticsActivity extends ToolBarActivity {

    /**
     * Extras key for the order number; onCreate reads it once, and every later load sends that
     * stored value as the "orderNo" body parameter.
     */
    public static final String DATA_ORDERNUMBER = "OrderNumber";

    String OrderNumber;

    ListView listview;
    TraceLogisticsAdapter adapter;
    MarkTypeEnum markTypeEnum;

    RefreshLayout refreshlayout;
    SecurityCheckModel securityCheckModel;
    ProductItemView piv_head;
    TextView tv_head_empty;

    /**
     * Handed to the adapter by reference in initView, so getData clears and refills this same
     * instance rather than assigning a new list.
     */
    List<LogisticsInformation> list = new ArrayList<>();

    /**
     * Set in onCreate and cleared in onDestroy. The request callback passes its own activity to
     * Alert as the context for error messages.
     */
    static TraceLogisticsActivity me;

    @Override
    protected void onDestroy() {
        // Clears only when the static still points at this instance, so a newer instance that was
        // created before this one is destroyed keeps its reference.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_logistics);
        me = this;
        Bundle bundle = getIntent().getExtras();
        // The detail screens put the order's MarkTypeEnum itself.
        markTypeEnum = bundle != null ? (MarkTypeEnum) bundle.getSerializable("MarkTypeEnum") : null;
        // Runs after markTypeEnum is read because the adapter receives that value when it is
        // constructed.
        initView();
        // Without extras no request is sent and OrderNumber stays null, so a later swipe refresh
        // calls getData with null.
        if (bundle != null) {
            OrderNumber = bundle.getString(DATA_ORDERNUMBER);
            getData(OrderNumber);
            // Shows the spinner for the first load; onFinished turns it off again.
            refreshlayout.setRefreshing(true);
        }
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        piv_head = (ProductItemView) findViewById(R.id.piv_head);
        refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        tv_head_empty = (TextView) findViewById(R.id.tv_head_empty);
        adapter = new TraceLogisticsAdapter(this, list, markTypeEnum);
        listview.setAdapter(adapter);
        // Pull-to-refresh reloads with the OrderNumber stored in onCreate.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(OrderNumber);
            }
        });
    }

    /**
     * 设置页面头部的物流数据
     *
     * @param model 发货单
     */
    private void setData(InventoryDeliveringOrderModel model) {
        piv_head.setIsExtend(false);
        piv_head.addItemViewByData("物流名称", model.getLogisticsCompany())
                .setCenterTextColor(R.color.black);
        piv_head.addItemViewByData("物流单号", model.getLogisticsNo())
                .setCenterTextColor(R.color.black);
        // Joins area code and number with a hyphen, e.g. "010" and "12345678" give "010-12345678";
        // a null part appears as the text "null" through string concatenation.
        piv_head.addItemViewByData("联系电话", model.getLogisticsAreaCode() + "-" + model.getLogisticsTel())
                .setCenterTextColor(R.color.black);
    }

    /**
     * Builds the request with the order number as the only body parameter and handles the parsed
     * NetBean on the main callback; success updates header and list, and onFinished resets the
     * refresh state.
     */
    private void getData(String orderNo) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("orderNo", orderNo);
        HttpManagerS http = new HttpManagerS.Builder().build();
        http.send(API.Order.GETLOGISTICSLISTBYORDERNO(), params, new RequestCallBack<NetBean<SecurityCheckModel, SecurityCheckModel>>() {
            @Override
            public void onSuccess(NetBean<SecurityCheckModel, SecurityCheckModel> responseT) {
                // A non-OK reply leaves the header and list as they were and shows the server's
                // info text.
                if (responseT.isOk()) {
                    securityCheckModel = responseT.getData();
                    // Cleared before the null check, so an OK reply with no data still empties the
                    // list shown.
                    list.clear();
                    if (securityCheckModel != null) {

                        InventoryDeliveringOrderModel deliveringOrderModel = securityCheckModel.getDeliverOrder();
                        // The header appears only when a delivery order exists and has a non-empty
                        // carrier name; otherwise the placeholder text view takes its place.
                        if (deliveringOrderModel == null || TextUtils.isEmpty(deliveringOrderModel.getLogisticsCompany())) {
                            setInfoHeadView(false);
                        } else {
                            setInfoHeadView(true);
                            setData(securityCheckModel.getDeliverOrder());
                        }

                        List<LogisticsInformation> datas = securityCheckModel.getListLogisticss();
                        // Only the first returned entry is used, and it is expanded into two
                        // display rows: a receiver row and a shipper row.
                        if (datas != null && datas.size() > 0) {
                            LogisticsInformation information = datas.get(0);
                            list.clear();

                            // First row: the receiver's name tagged as not yet signed, with an
                            // empty time.
                            LogisticsInformation Receiver = new LogisticsInformation();
                            {
                                Receiver.setMechanism(information.getReceiver() + "【未签收】");
                                Receiver.setCreateTime("");
                                Receiver.setOrderType(information.getOrderType());
                                Receiver.setReceiver(information.getReceiver());
                            }
                            list.add(Receiver);

                            // Second row: the mechanism name tagged as shipped, keeping the
                            // entry's creation time; its receiver field is set to the mechanism
                            // name.
                            LogisticsInformation Mechanism = new LogisticsInformation();
                            {
                                Mechanism.setMechanism(information.getMechanism() + "【已发货】");
                                Mechanism.setCreateTime(information.getCreateTime());
                                Mechanism.setOrderType(information.getOrderType());
                                Mechanism.setReceiver(information.getMechanism());
                            }
                            list.add(Mechanism);
                        }
                    }
                    // Runs for every OK reply, including one with no data, so the cleared list is
                    // redrawn.
                    adapter.notifyDataSetChanged();
                } else {
                    Alert.ShowInfo(TraceLogisticsActivity.this, responseT.getInfo());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshlayout.setRefreshing(false);
                addEmptyView(listview);
            }
        });
    }

    /**
     * Exactly one of the carrier header and the placeholder text is visible at a time.
     */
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
     * 设置 EmptyView
     */
    private void addEmptyView(ListView listView) {
        // The null check means repeated loads attach only one empty view. It is added to the
        // ListView's parent, which must be a ViewGroup, and the ListView then shows it whenever
        // the adapter is empty.
        if (listView.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(lp);
            emptyView.setImgPoint(R.drawable.img_collect_no);
            emptyView.setTextPoint(getResources().getString(R.string.empty_hint_wuliu));
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }
}
