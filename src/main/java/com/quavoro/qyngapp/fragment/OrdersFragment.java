/*
 * Lists one kind of the user's orders in a ListView. onCreateView makes the adapter over the
 * orders list and asks the server at once. refresh posts the type to ME_MY_ORDER_LIST and, on an
 * ok reply, replaces the list's contents and tells the adapter. A reply that is not ok shows its
 * info and keeps the old rows.
 */
package com.quavoro.qyngapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.adapter.MyOrderAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.OrderModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the user's orders of one kind ({@link #type}: 已收货 or 待收货), listed from the server
 * when the tab is made and on {@link #refresh()}.
 */
public class OrdersFragment extends TabItem {

    final Activity activity;
    final String type;
    /**
     * The adapter is given this very list, so it is cleared and filled in place, never replaced.
     */
    final List<OrderModel> orders = new ArrayList<OrderModel>();
    MyOrderAdapter adapter;

    OrdersFragment(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_my_orders, container, false);
        // The adapter gets the type too, as well as the list.
        adapter = new MyOrderAdapter(activity, orders, type);
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    /** The orders of this kind asked for again. */
    public void refresh() {
        // Before onCreateView there is no adapter, and no request is sent.
        if (adapter == null)
            return;
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("type", type);
        new HttpManagerS.Builder().setContext(activity).build().send(API.ME_MY_ORDER_LIST, params,
                new RequestCallBack<NetBean<OrderModel, OrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<OrderModel, OrderModel> result) {
                        if (!result.isOk()) {
                            Alert.ShowInfo(activity, result.getInfo());
                            return;
                        }
                        orders.clear();
                        // An ok reply with no data leaves the list empty.
                        if (result.getDatas() != null)
                            orders.addAll(result.getDatas());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
