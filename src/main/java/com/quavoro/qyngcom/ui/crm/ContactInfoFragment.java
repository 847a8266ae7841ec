/*
 * Lists one customer's contacts on a customer info page. initView binds a ContactAdapter to
 * contactModelList, reads the customer id from the arguments and may start a refresh at once.
 * getContactBase posts the id to the contact-info endpoint; a successful reply replaces the list's
 * contents in place, and notifyData then switches the empty view and divider line according to the
 * list size before redrawing the adapter.
 */
package com.quavoro.qyngcom.ui.crm;

import android.os.Bundle;
import android.view.View;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.ContactAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.ContactModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoFragment extends CustomInfoPageFragment {
    private ContactAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<ContactModel> contactModelList = new ArrayList<>();
    private int customerId;
    private View viewLine;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_contact;
    }

    @Override
    protected void initView() {
        NoScrollListView listContact = (NoScrollListView) findViewById(R.id.list_contact);
        viewLine=findViewById(R.id.view_line);
        adapter = new ContactAdapter(getActivity(), contactModelList);
        listContact.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays 0 if the key is absent; it is sent as CustomerId.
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
        getContactBase();
    }

    private void getContactBase() {
        String url = API.Customer.contactInfo();

        HttpManagerS httpManager = new HttpManagerS.Builder().build();

        RequestParams params = HttpManagerS.params();
        JSONObject jobData = new JSONObject();
        try {
            jobData.put("CustomerId", customerId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", jobData.toString());
        httpManager.send(
                url,
                params,
                new RequestCallBack<NetBean<ContactModel, ContactModel>>() {

                    @Override
                    public void onSuccess(NetBean<ContactModel, ContactModel> objectNetBean) {
                        if (objectNetBean.isOk()) {
                            // Clearing before the null check means a successful reply with no
                            // contacts empties the list and shows the no-data state.
                            contactModelList.clear();
                            if (objectNetBean.getDatas() != null) {
                                contactModelList.addAll(objectNetBean.getDatas());
                            }
                            notifyData();
                        } else {
                            // A server-side error toasts its message and leaves the list and empty
                            // view as they were.
                            ToastUtil.showShort(objectNetBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String s) {
                        super.onFailure(e, s);
                        // After a failure the previous contacts stay, and the empty view and
                        // divider are recomputed from them.
                        notifyData();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                }
        );

    }

    /**
     * With one or more contacts the empty view is hidden and the divider shown; with none, NO_DATA
     * is shown and the divider removed from layout with GONE.
     */
    private void notifyData() {
        if (contactModelList.size() > 0) {
            showEmptyView(EmptyLayout.HIDE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
            viewLine.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
