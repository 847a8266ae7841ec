/*
 * Base for the storage tabs. Each subclass supplies a list endpoint and an adapter over the shared
 * `stores` list. `onCreateView` inflates the list, builds the adapter and calls `loadData`.
 * `loadData` fetches the rows, replaces the contents of `stores` in place and notifies the
 * adapter, so the subclass adapter always reads the same list object.
 */
package com.quavoro.qyngapp.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.StoreModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the user's storage: the rows one list endpoint gives ({@link #url}), asked for when
 * the tab is made and on {@link #loadData()}, shown by the page's adapter.
 */
abstract class StoreListPage extends TabItem {

    final Activity activity;
    private final String url;
    /**
     * Filled in place by `loadData` and read by the subclass adapters. It is never replaced by
     * another list object.
     */
    final List<StoreModel> stores = new ArrayList<StoreModel>();
    private BaseAdapter adapter;

    StoreListPage(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Called once per `onCreateView`. The adapter returned should read `stores`.
     */
    abstract BaseAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_my_orders, container, false);
        // The adapter has to exist before `loadData`, because `loadData` does nothing while
        // `adapter` is null.
        adapter = createAdapter();
        list.setAdapter(adapter);
        loadData();
        return list;
    }

    /** The rows asked for again. */
    public void loadData() {
        // Before the view has been created there is no adapter to notify, so a call this early
        // fetches nothing.
        if (adapter == null)
            return;
        new HttpManagerS.Builder().setContext(activity).build().send(url, HttpManagerS.params(),
                new RequestCallBack<NetBean<StoreModel, StoreModel>>() {
                    @Override
                    public void onSuccess(NetBean<StoreModel, StoreModel> result) {
                        // A reply that is not OK shows the server's message and keeps the rows
                        // already shown.
                        if (!result.isOk()) {
                            Alert.ShowInfo(activity, result.getInfo());
                            return;
                        }
                        // An OK reply replaces all rows. If it carries no data, the list ends up
                        // empty.
                        stores.clear();
                        if (result.getDatas() != null)
                            stores.addAll(result.getDatas());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
