package com.quavoro.qyngcom.ui.crm;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A detail page that lists one kind of the customer's records (data {"CustomerId": id}) in a list
 * that does not scroll, like ContactInfoFragment. Each page names its layout, list, adapter and
 * request; its own callback (which names the record type, as HttpManagerS parses by it) hands the
 * answer to {@link #show}.
 */
public abstract class CustomerInfoListFragment<T> extends CustomInfoPageFragment {
    protected final List<T> models = new ArrayList<>();
    private BaseAdapter adapter;
    private int customerId;

    protected abstract int listId();

    protected abstract BaseAdapter createAdapter();

    /** Sends the request with the given params to the page's URL through a callback of the page's type. */
    protected abstract void send(RequestParams params);

    @Override
    protected void initView() {
        NoScrollListView list = (NoScrollListView) findViewById(listId());
        adapter = createAdapter();
        list.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getInt("DATA_CUSTOMER_ID_KEY");
        }
        setInitView(true);
        if (isInitRequestData()) {
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        JSONObject jobData = new JSONObject();
        try {
            jobData.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", jobData.toString());
        send(params);
    }

    /** Shows the records of an answer, or its message when it is not ok. */
    protected void show(NetBean<T, T> bean) {
        if (bean.isOk()) {
            models.clear();
            if (bean.getDatas() != null) {
                models.addAll(bean.getDatas());
            }
            showEmptyView(models.size() > 0 ? 0 : 1);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShort(bean.getInfo());
        }
    }
}
