/*
 * Shows the customers that match a CustomerSearchModel passed in the launching intent, by posting
 * it as JSON to the customer query endpoint and listing the rows returned. Pull-to-refresh and
 * load-more both resend the same criteria. The isAdd flag is set before each request and decides
 * whether the response replaces the list or is appended to it. Tapping a row opens
 * CustomerInfoActivity for that customer's id.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.SearchResultAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户信息--筛选结果
 */
public class SearchResultActivity extends ToolBarActivity implements mListView.OnLoadListener {

    public static String DATA_KEY = "DATA_KEY";

    private mListView lvCustomersResult;
    private SearchResultAdapter adapter;
    private List<CustomerModel> customerModels = new ArrayList<>();
    /**
     * True means the next response is appended (load more) and false means it replaces the list;
     * it must be set before getCustomerList because the callback reads it only when the response
     * arrives.
     */
    private boolean isAdd;
    private Integer lastId;
    private CustomerSearchModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search_result);
        initView();
        setTitle("筛选结果列表");
        // The criteria are read once here and reused unchanged by every refresh and every page
        // load.
        model = (CustomerSearchModel) getIntent().getSerializableExtra(DATA_KEY);
        isAdd = false;
        setRefreshing(true);
        getCustomerList(model);
    }


    private void initView() {
        this.lvCustomersResult = (mListView) findViewById(R.id.lv_customers_result);
        lvCustomersResult.setOnLoadListener(this);
        lvCustomersResult.EnableFootLoadMore(true);
        lvCustomersResult.EnableHeadRrefresh(true);
        this.adapter = new SearchResultAdapter(this, customerModels);
        lvCustomersResult.setAdapter(adapter);
        lvCustomersResult.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchResultActivity.this, CustomerInfoActivity.class);
                // The position indexes customerModels directly, because that is the same list the
                // adapter was built with.
                intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, customerModels.get(position).getCustomerId());
                startActivity(intent);
            }
        });
    }

    private void getCustomerList(CustomerSearchModel model) {
        String url = API.Customer.query();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("data", GsonUtils.toJSON(model));
        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerModel, CustomerModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerModel, CustomerModel> netBean) {
                if (netBean.isOk()) {
                    List<CustomerModel> models = netBean.getDatas();
                    // Append mode: an empty or null page only shows a toast and leaves the current
                    // rows in place.
                    if (isAdd) {
                        if (models != null && models.size() != 0) {
                            customerModels.addAll(models);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort("没有更多数据了");
                        }
                    } else {
                        // Replace mode clears the list even when models is null, so a null result
                        // empties the view.
                        customerModels.clear();
                        if (models != null) {
                            customerModels.addAll(models);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (!customerModels.isEmpty()) {
                        // lastId keeps the id of the final row after each successful response; it
                        // is not updated when the list ends up empty.
                        lastId = customerModels.get(customerModels.size() - 1).getCustomerId();
                    }
                    // The empty state is chosen from the adapter count after the merge; for
                    // example, a refresh that returns zero rows shows NO_DATA, while an empty
                    // load-more page keeps the earlier rows visible.
                    if (adapter != null && adapter.getCount() > 0) {
                        showEmptyView(EmptyLayout.HIDE);
                    } else {
                        showEmptyView(EmptyLayout.NO_DATA);
                    }
                } else {
                    ToastUtil.showShort(netBean.getInfo());
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both indicators are ended because this one callback serves refresh and load-more
                // alike.
                lvCustomersResult.HeadRrefreshEnd();
                lvCustomersResult.FootRrefreshEnd();
                setRefreshing(false);
            }
        });
    }


    @Override
    public void HeadRefresh() {
        lvCustomersResult.setHeadRrefresh();
        isAdd = false;
        getCustomerList(model);
        setRefreshing(true);
    }

    @Override
    public void onScroll(int count) {

    }

    @Override
    public void loadMore() {
        // The request is identical to a refresh, and only isAdd differs.
        isAdd = true;
        getCustomerList(model);
    }
}
