/*
 * Fills the base class's record list with the customer's superior customers. The base class builds
 * the request data and calls send. This class posts that data to parentCustomer, and the parsed
 * CustomerModel answer goes back to show.
 */
package com.quavoro.qyngcom.ui.crm;

import android.widget.BaseAdapter;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.MyResponAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Shows the customer's superior customers (API.Customer.parentCustomer, data {"CustomerId": id}).
 */
public class ParentInfoFragment extends CustomerInfoListFragment<CustomerModel> {

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_parent;
    }

    @Override
    protected int listId() {
        return R.id.list_parent;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // TYPE_MANAGE is the same adapter mode SearchCustomerActivity uses when a tap opens a
        // customer instead of returning one. The list passed in is the one show refills.
        return new MyResponAdapter(getActivity(), models, MyResponAdapter.TYPE_MANAGE);
    }

    @Override
    protected void send(RequestParams params) {
        new HttpManagerS.Builder().build().send(API.Customer.parentCustomer(), params,
                new RequestCallBack<NetBean<CustomerModel, CustomerModel>>() {
                    @Override
                    public void onSuccess(NetBean<CustomerModel, CustomerModel> bean) {
                        show(bean);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Turns off the refreshing indicator that onRefreshData switched on before
                        // the request.
                        setRefreshing(false);
                    }
                });
    }
}
