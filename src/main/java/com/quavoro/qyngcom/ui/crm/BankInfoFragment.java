package com.quavoro.qyngcom.ui.crm;

import android.widget.BaseAdapter;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.BankAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.BankModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Shows the customer's bank accounts (API.Customer.bankInfo, data {"CustomerId": id}).
 */
public class BankInfoFragment extends CustomerInfoListFragment<BankModel> {

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_bank;
    }

    @Override
    protected int listId() {
        return R.id.list_bank;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new BankAdapter(getActivity(), models);
    }

    @Override
    protected void send(RequestParams params) {
        new HttpManagerS.Builder().build().send(API.Customer.bankInfo(), params,
                new RequestCallBack<NetBean<BankModel, BankModel>>() {
                    @Override
                    public void onSuccess(NetBean<BankModel, BankModel> bean) {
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
