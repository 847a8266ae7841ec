/*
 * Lists the salesmen that one customer is shared with, as a subclass of CustomerInfoListFragment.
 * It supplies the layout, the list view id and a SalesAdapter over the inherited models. send
 * takes the params it is given, posts them to customerShareSaler and passes the reply to show.
 */
package com.quavoro.qyngcom.ui.crm;

import android.widget.BaseAdapter;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.SalesAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.SalesModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Shows the salesmen the customer is shared with (API.Customer.customerShareSaler, data
 * {"CustomerId": id}).
 */
public class ShareSalerInfoFragment extends CustomerInfoListFragment<SalesModel> {

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_share_saler;
    }

    @Override
    protected int listId() {
        return R.id.list_share_saler;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SalesAdapter(getActivity(), models);
    }

    @Override
    protected void send(RequestParams params) {
        // A new HttpManagerS is built for each request. The bean goes to show without an isOk
        // check, unlike the callbacks in SubordinateFragment.
        new HttpManagerS.Builder().build().send(API.Customer.customerShareSaler(), params,
                new RequestCallBack<NetBean<SalesModel, SalesModel>>() {
                    @Override
                    public void onSuccess(NetBean<SalesModel, SalesModel> bean) {
                        show(bean);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Refreshing is turned off in onFinished rather than in onSuccess, so
                        // ending it does not depend on a successful reply.
                        setRefreshing(false);
                    }
                });
    }
}
