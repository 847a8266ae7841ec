package com.quavoro.qyngcom.ui.crm;

import android.widget.BaseAdapter;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.AddressAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.AddressModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Shows the customer's addresses (API.Customer.addressInfo, data {"CustomerId": id}).
 */
public class AddressInfoFragment extends CustomerInfoListFragment<AddressModel> {

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_address;
    }

    @Override
    protected int listId() {
        return R.id.list_address;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AddressAdapter(getActivity(), models);
    }

    @Override
    protected void send(RequestParams params) {
        new HttpManagerS.Builder().build().send(API.Customer.addressInfo(), params,
                new RequestCallBack<NetBean<AddressModel, AddressModel>>() {
                    @Override
                    public void onSuccess(NetBean<AddressModel, AddressModel> bean) {
                        show(bean);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }
}
