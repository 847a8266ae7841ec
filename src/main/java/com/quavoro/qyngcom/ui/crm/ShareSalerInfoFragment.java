package com.quavoro.qyngcom.ui.crm;

import android.os.Bundle;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.SalesAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.SalesModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the salesmen the customer is shared with (API.Customer.customerShareSaler, data
 * {"CustomerId": id}) in a list that does not scroll, like ContactInfoFragment.
 */
public class ShareSalerInfoFragment extends CustomInfoPageFragment {
    private SalesAdapter adapter;
    private final List<SalesModel> models = new ArrayList<>();
    private int customerId;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_share_saler;
    }

    @Override
    protected void initView() {
        NoScrollListView list = (NoScrollListView) findViewById(R.id.list_share_saler);
        adapter = new SalesAdapter(getActivity(), models);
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
        new HttpManagerS.Builder().build().send(API.Customer.customerShareSaler(), params,
                new RequestCallBack<NetBean<SalesModel, SalesModel>>() {
                    @Override
                    public void onSuccess(NetBean<SalesModel, SalesModel> bean) {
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

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }
}
