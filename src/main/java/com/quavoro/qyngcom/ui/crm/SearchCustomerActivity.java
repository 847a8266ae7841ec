/*
 * Runs a paged customer search whose request URL, request data and tap action all depend on the
 * search type read once in onCreate. A search stores the trimmed text as keyword and starts at
 * page 1 through HeadRefresh. loadMore moves on to the next page, and both go through request.
 * request captures the page number it asked for, and its callbacks pass that number to onPage or
 * onPageFailed. Those two decide whether rows are replaced or appended and correct the page
 * counter. Every answer, ok or not, ends both list indicators.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.MyResponAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.crm.selector.CustomerSelector;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索客户: a keyword search over customers, paged 1, 2, ... on the server. What is searched and
 * what a tap does depend on the extra intent_key_search_type ({@link CustomerSearchTypeEnum},
 * default SEARCH_TYPE_MANAGER):
 * <ul>
 * <li>MANAGER: Customer.query {Keyword, Page}; a tap opens CustomerInfoActivity;</li>
 * <li>MANAGER_SELECTOR, EDIT: Customer.query {Keyword, Page, + intent_key_selector_param's
 * conditions}; a tap returns the customer (CustomerSelector, "result_selected_key");</li>
 * <li>SELECTOR: Customer.getQueryChild {Keyword, Page, ServiceCustomerId = intent_key_customer_id,
 * + selector conditions}; a tap returns the customer;</li>
 * <li>MANAGER_BASE_APP: Customer.getQueryChildWithNum {Keyword, Page, ServiceCustomerId,
 * FilterStop 0}, as the basic app's customer page; a tap opens CustomerInfoActivity.</li>
 * </ul>
 * Stopped customers cannot be returned. intent_key_check_customer_ids (ArrayList of CustomerId)
 * marks rows as already chosen.
 */
public class SearchCustomerActivity extends ToolBarActivity implements mListView.OnLoadListener {

    private ClearEditText etSearch;
    private mListView lvCustomers;
    private MyResponAdapter adapter;
    private final List<CustomerModel> customerModels = new ArrayList<>();

    /**
     * Stays SEARCH_TYPE_MANAGER when the intent carries no search type.
     */
    private CustomerSearchTypeEnum searchType = CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER;
    /**
     * May be null. Its conditions are added only in the select modes, and only when it is present.
     */
    private CustomerSelectorParam selectorParam;
    /**
     * Defaults to 0 when the extra is missing. It is sent as ServiceCustomerId only for SELECTOR
     * and MANAGER_BASE_APP.
     */
    private int customerId;
    /**
     * Page numbers are 1-based. The counter is raised before a load-more request and lowered again
     * when that page fails or comes back empty.
     */
    private int page = 1;
    /** The keyword of the shown results; paging goes on with it even if the box was edited. */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);
        setTitle("搜索客户");
        Intent intent = getIntent();
        CustomerSearchTypeEnum type = (CustomerSearchTypeEnum) intent.getSerializableExtra("intent_key_search_type");
        if (type != null) {
            searchType = type;
        }
        selectorParam = (CustomerSelectorParam) intent.getSerializableExtra("intent_key_selector_param");
        customerId = intent.getIntExtra("intent_key_customer_id", 0);

        etSearch = (ClearEditText) findViewById(R.id.et_search_customer);
        lvCustomers = (mListView) findViewById(R.id.lv_search_customers);
        // The adapter mode is fixed here, so the select modes show select rows and the other modes
        // show manage rows.
        adapter = new MyResponAdapter(this, customerModels,
                isSelect() ? MyResponAdapter.TYPE_SELECT : MyResponAdapter.TYPE_MANAGE);
        @SuppressWarnings("unchecked")
        ArrayList<Integer> checkedIds = (ArrayList<Integer>) intent.getSerializableExtra("intent_key_check_customer_ids");
        if (checkedIds != null) {
            for (int id : checkedIds) {
                // Ids passed in are marked as already chosen before any results load, so they show
                // as checked as soon as matching rows arrive.
                adapter.addCheck(id);
            }
        }
        lvCustomers.setAdapter(adapter);
        // This hint shows before the first search. search replaces it with a no-results message.
        lvCustomers.setEmptyTitel("输入关键字搜索客户");
        lvCustomers.getListView().setDividerHeight(1);
        lvCustomers.setOnLoadListener(this);
        lvCustomers.EnableFootLoadMore(true);
        lvCustomers.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions past the loaded rows are ignored, so get never goes out of
                // range.
                if (position >= customerModels.size()) {
                    return;
                }
                onCustomerClick(customerModels.get(position));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter key-down start a search.
                // Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private boolean isSelect() {
        return searchType == CustomerSearchTypeEnum.SEARCH_TYPE_SELECTOR
                || searchType == CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_SELECTOR
                || searchType == CustomerSearchTypeEnum.SEARCH_TYPE_EDIT;
    }

    private void onCustomerClick(CustomerModel model) {
        if (isSelect()) {
            // In the select modes a stopped customer shows a message and is never returned.
            // Outside those modes, a stopped customer still opens normally.
            if (model.getStopFlag() == CustomerStatusEnum.停用.code) {
                ToastUtil.showShort("该客户已停用，不可选择");
                return;
            }
            CustomerSelector.onResultIntent(this, model);
        } else {
            Intent intent = new Intent(this, CustomerInfoActivity.class);
            intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, model.getCustomerId());
            startActivity(intent);
        }
    }

    private void search() {
        String text = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        // Blank or whitespace-only input leaves keyword unchanged, so the results already shown
        // and their paging stay as they were.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("请输入搜索关键字");
            return;
        }
        hidInput();
        // keyword changes only here. Editing the box without searching does not change what
        // pull-down or load-more request.
        keyword = text;
        lvCustomers.setEmptyTitel("没有找到相关客户");
        lvCustomers.setHeadRrefresh();
        // HeadRefresh is both this search's first-page request and the list's pull-down callback,
        // so both paths reset paging the same way.
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        // Before any search there is nothing to request, so the indicator is ended at once.
        if (TextUtils.isEmpty(keyword)) {
            lvCustomers.HeadRrefreshEnd();
            return;
        }
        page = 1;
        // Load-more is switched back on, because onPage turns it off when a later page comes back
        // empty.
        lvCustomers.setHasLoadMore(true);
        request();
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(keyword)) {
            lvCustomers.FootRrefreshEnd();
            return;
        }
        // The page is raised before the request. From page 2, load-more asks for page 3.
        page++;
        request();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    private void request() {
        JSONObject data = new JSONObject();
        try {
            // The selector conditions are added first, so the Keyword and Page put afterwards
            // replace any keys with the same names.
            if (isSelect() && selectorParam != null) {
                selectorParam.addParamToObject(data);
            }
            data.put("Keyword", keyword);
            data.put("Page", page);
            if (searchType == CustomerSearchTypeEnum.SEARCH_TYPE_SELECTOR
                    || searchType == CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_BASE_APP) {
                data.put("ServiceCustomerId", customerId);
            }
            if (searchType == CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_BASE_APP) {
                // FilterStop 0 is sent only for the basic app's customer search.
                data.put("FilterStop", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("data", data.toString());
        HttpManagerS manager = new HttpManagerS.Builder().build();
        // The page is copied into a final so each answer is handled as the page it asked for, even
        // if page has changed by the time the answer arrives.
        final int requestedPage = page;
        if (searchType == CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_BASE_APP) {
            manager.send(API.Customer.getQueryChildWithNum(), params,
                    new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
                        @Override
                        public void onSuccess(NetBean<MyNumberModel, MyNumberModel> bean) {
                            if (bean.isOk()) {
                                MyNumberModel model = bean.getData();
                                // This URL answers with one model that wraps the customer list. A
                                // missing model is passed on as a null list, which on page 1
                                // clears the rows.
                                onPage(requestedPage, model != null ? model.getList() : null);
                            } else {
                                onPageFailed(requestedPage);
                                ToastUtil.showShort(bean.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(Exception e, String msg) {
                            super.onFailure(e, msg);
                            onPageFailed(requestedPage);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            endIndicators();
                        }
                    });
        } else {
            // SELECTOR searches below one service customer. MANAGER, MANAGER_SELECTOR and EDIT use
            // the general query.
            String url = searchType == CustomerSearchTypeEnum.SEARCH_TYPE_SELECTOR
                    ? API.Customer.getQueryChild() : API.Customer.query();
            manager.send(url, params, new RequestCallBack<NetBean<CustomerModel, CustomerModel>>() {
                @Override
                public void onSuccess(NetBean<CustomerModel, CustomerModel> bean) {
                    if (bean.isOk()) {
                        onPage(requestedPage, bean.getDatas());
                    } else {
                        onPageFailed(requestedPage);
                        ToastUtil.showShort(bean.getInfo());
                    }
                }

                @Override
                public void onFailure(Exception e, String msg) {
                    super.onFailure(e, msg);
                    onPageFailed(requestedPage);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    endIndicators();
                }
            });
        }
    }

    /** Page 1 replaces the rows; a later page is appended, and an empty one ends paging. */
    private void onPage(int requestedPage, List<CustomerModel> list) {
        if (requestedPage > 1) {
            if (list != null && !list.isEmpty()) {
                customerModels.addAll(list);
            } else {
                // Lowers the page so it again equals the last page that had rows. With page 3
                // empty, page goes back to 2 and load-more is turned off until the next refresh.
                page--;
                lvCustomers.setHasLoadMore(false);
                ToastUtil.showShort(R.string.nomore);
            }
        } else {
            customerModels.clear();
            if (list != null) {
                customerModels.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A failed later page is asked for again by the next load-more. */
    private void onPageFailed(int requestedPage) {
        if (requestedPage > 1) {
            // If page 3 fails, page is set to 2 and the next load-more asks for page 3 again. A
            // failed page 1 leaves the rows and the counter as they were.
            page = requestedPage - 1;
        }
    }

    private void endIndicators() {
        // Both indicators are ended whatever started the request, so neither one is left spinning
        // after an answer.
        lvCustomers.HeadRrefreshEnd();
        lvCustomers.FootRrefreshEnd();
    }
}
