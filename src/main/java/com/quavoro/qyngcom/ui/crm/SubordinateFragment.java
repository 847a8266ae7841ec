/*
 * One page shows two lists in turn: the user's subordinate salesmen, then the customers of the
 * salesman that was tapped. currentSaler chooses the mode, which decides the visible list, which
 * list the search box filters, what a refresh reloads and which late replies are dropped. Salesmen
 * come from myNextList into allSubordinates and are filtered locally into shownSubordinates. A
 * salesman's customers come from taDutyList into CustomerModelFilter, whose published result fills
 * shownCustomers. initView must run its setup in order: zero the counters, switch to salesman
 * mode, start the refresh indicator, then fetch.
 */
package com.quavoro.qyngcom.ui.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.MyResponAdapter;
import com.quavoro.qyngcom.adapter.crm.SubordinateAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.bean.crm.NextNumberModel;
import com.quavoro.qyngcom.bean.crm.SubordinateModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.selector.CustomerSelector;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我下属的: the user's subordinate salesmen (Customer.myNextList) with the channel counts of their
 * customers. Tapping a salesman shows the customers he is responsible for (Customer.taDutyList,
 * SalerId) in the same page; the header above that list goes back to the salesmen. The search box
 * filters whichever list is shown (salesmen by name, pinyin or mobile; customers by name, contact,
 * address or mobile).
 * <p>
 * Arguments as for MyResponsibleFragment: intent_key_action_type (manage opens the customer's
 * detail, select hands the customer to CustomerSelector), intent_key_selector_param (sent as data
 * in select mode), intent_key_check_customer_ids (pre-checked rows).
 */
public class SubordinateFragment extends BaseFragment {

    /**
     * These are the three channel counters. setNum fills them and hides any channel outside the
     * selector's channel limit.
     */
    private TextView tvPlatformProvince, tvDistributorCounty, tvRetailer;
    private ClearEditText etSearch;
    private LinearLayout llSalerHeader;
    private TextView tvSalerTitle;
    private mListView lvSubordinates;
    private mListView lvCustomers;

    /**
     * This default is kept when the argument is missing.
     */
    private CustomerActionTypeEnum actionTypeEnum = CustomerActionTypeEnum.ACTION_MANAGE;
    private CustomerSelectorParam selectorParam;
    /**
     * The row type for MyResponAdapter, worked out from actionTypeEnum in onCreate.
     */
    private int type;

    private SubordinateAdapter subordinateAdapter;
    /**
     * This list holds the full salesman list from the last successful reply. shownSubordinates is
     * the instance handed to the adapter, so filter clears and refills it in place.
     */
    private final List<SubordinateModel> allSubordinates = new ArrayList<>();
    private final List<SubordinateModel> shownSubordinates = new ArrayList<>();
    /**
     * The last myNextList data. showSubordinates restores its totals when the user comes back from
     * a salesman's customers.
     */
    private NextNumberModel subordinateNumbers;

    private MyResponAdapter customerAdapter;
    /**
     * Only the filter's publish callback fills this list. showSalerCustomers clears it when a
     * salesman is opened.
     */
    private final List<CustomerModel> shownCustomers = new ArrayList<>();
    /**
     * Holds the current salesman's full customer list through setCustomerModels and publishes the
     * matches for a search key.
     */
    private CustomerModelFilter customerFilter;
    /** The salesman whose customers are shown; null while the salesmen are shown. */
    private SubordinateModel currentSaler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key casts to null, so the manage default stays.
            CustomerActionTypeEnum action = (CustomerActionTypeEnum) bundle.getSerializable("intent_key_action_type");
            if (action != null) {
                actionTypeEnum = action;
            }
            selectorParam = (CustomerSelectorParam) bundle.getSerializable("intent_key_selector_param");
        }
        // Worked out here, after the arguments are read, because initView passes it to the
        // customer adapter.
        type = actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT ? MyResponAdapter.TYPE_SELECT : MyResponAdapter.TYPE_MANAGE;
        customerFilter = new CustomerModelFilter();
        // Each publish replaces shownCustomers. A null model or a null list leaves it empty.
        customerFilter.setOnCustomerModelFilterListener(new CustomerModelFilter.OnCustomerModelFilterListener() {
            @Override
            public void onPublishResults(MyNumberModel model) {
                shownCustomers.clear();
                if (model != null && model.getList() != null) {
                    shownCustomers.addAll(model.getList());
                }
                notifyCustomers();
            }
        });
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_subordinate;
    }

    @Override
    protected void initView() {
        tvPlatformProvince = (TextView) findViewById(R.id.tv_platform_province);
        tvDistributorCounty = (TextView) findViewById(R.id.tv_distributor_county);
        tvRetailer = (TextView) findViewById(R.id.tv_retailer);
        etSearch = (ClearEditText) findViewById(R.id.et_search_customer);
        llSalerHeader = (LinearLayout) findViewById(R.id.ll_saler_header);
        tvSalerTitle = (TextView) findViewById(R.id.tv_saler_title);
        lvSubordinates = (mListView) findViewById(R.id.lv_subordinates);
        lvCustomers = (mListView) findViewById(R.id.lv_customers_sub);

        // Each list shows its own empty notice, so the search box and the header stay usable.
        subordinateAdapter = new SubordinateAdapter(getActivity(), shownSubordinates);
        // The adapter keeps a reference to shownSubordinates, which is why filter never swaps that
        // list for a new one.
        lvSubordinates.setAdapter(subordinateAdapter);
        lvSubordinates.setEmptyTitel("暂无下属");
        lvSubordinates.getListView().setDividerHeight(1);
        // One reply carries every salesman, so there is no paging. loadMore stays empty.
        lvSubordinates.EnableFootLoadMore(false);
        lvSubordinates.setOnLoadListener(new mListView.OnLoadListener() {
            @Override
            public void HeadRefresh() {
                getSubordinates();
            }

            @Override
            public void loadMore() {
            }

            @Override
            public void onScroll(int firstVisibleItem) {
            }
        });
        lvSubordinates.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list, so a search still opens the salesman in
                // the row that was tapped.
                showSalerCustomers(shownSubordinates.get(position));
            }
        });

        customerAdapter = new MyResponAdapter(getActivity(), shownCustomers, type);
        // Customer ids passed as pre-checked are marked before the adapter is attached to the
        // list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            @SuppressWarnings("unchecked")
            ArrayList<Integer> checkedIds = (ArrayList<Integer>) bundle.getSerializable("intent_key_check_customer_ids");
            if (checkedIds != null) {
                for (int checkedId : checkedIds) {
                    customerAdapter.addCheck(checkedId);
                }
            }
        }
        lvCustomers.setAdapter(customerAdapter);
        lvCustomers.setEmptyTitel("暂无客户");
        lvCustomers.getListView().setDividerHeight(1);
        lvCustomers.EnableFootLoadMore(false);
        lvCustomers.setOnLoadListener(new mListView.OnLoadListener() {
            @Override
            public void HeadRefresh() {
                // With no salesman chosen there is nothing to reload, so the pull-down just ends.
                if (currentSaler != null) {
                    getSalerCustomers(currentSaler);
                } else {
                    lvCustomers.HeadRrefreshEnd();
                }
            }

            @Override
            public void loadMore() {
            }

            @Override
            public void onScroll(int firstVisibleItem) {
            }
        });
        lvCustomers.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered shownCustomers, not the salesman's full list.
                CustomerModel model = shownCustomers.get(position);
                if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                    // A stopped customer cannot be picked.
                    if (model.getStopFlag() == CustomerStatusEnum.停用.code) {
                        return;
                    }
                    // After the check is toggled, CustomerSelector.onResultIntent sets RESULT_OK
                    // with a one-element list and finishes the hosting activity.
                    customerAdapter.toggleCheck(position);
                    customerAdapter.notifyDataSetChanged();
                    CustomerSelector.onResultIntent((Activity) getContext(), model);
                } else {
                    // In manage mode the customer's detail opens instead, keyed by its id.
                    Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                    intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, model.getCustomerId());
                    startActivity(intent);
                }
            }
        });

        llSalerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubordinates();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns filter on the visible list. The setText("") calls in
                // showSubordinates and showSalerCustomers also reach filter through this watcher.
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Salesman mode is set before the first fetch, so the reply finds currentSaler null and
        // fills the counters and the list.
        setNum(0, 0, 0);
        showSubordinates();
        lvSubordinates.setHeadRrefresh();
        getSubordinates();
    }

    @Override
    public void onRefreshData() {
        // A refresh reloads only the list that is shown.
        if (currentSaler != null) {
            getSalerCustomers(currentSaler);
        } else {
            getSubordinates();
        }
    }

    /** Back to the salesmen list, with their total counts. */
    private void showSubordinates() {
        // currentSaler is cleared first so that the setText below filters salesmen. Any taDutyList
        // reply still pending then fails its currentSaler check and is dropped.
        currentSaler = null;
        llSalerHeader.setVisibility(View.GONE);
        lvCustomers.setVisibility(View.GONE);
        lvSubordinates.setVisibility(View.VISIBLE);
        etSearch.setHint("搜索下属姓名/手机号");
        // Clearing the search rebuilds shownSubordinates from allSubordinates, so every salesman
        // shows again.
        etSearch.setText("");
        // Before the first myNextList reply there are no totals, and the counters keep what they
        // show.
        if (subordinateNumbers != null) {
            setNum(subordinateNumbers.getSptNum(), subordinateNumbers.getXjsNum(), subordinateNumbers.getLssNum());
        }
        notifySubordinates();
    }

    private void showSalerCustomers(SubordinateModel saler) {
        // currentSaler is set before the search text is cleared, so the watcher filters customers,
        // not salesmen.
        currentSaler = saler;
        tvSalerTitle.setText(saler.getSalerName() + "负责的客户");
        llSalerHeader.setVisibility(View.VISIBLE);
        lvSubordinates.setVisibility(View.GONE);
        lvCustomers.setVisibility(View.VISIBLE);
        etSearch.setHint(R.string.crm_search_customer_hint);
        etSearch.setText("");
        // The previous salesman's rows and counts are wiped, so nothing old shows while this
        // salesman's reply is pending.
        shownCustomers.clear();
        customerFilter.setCustomerModels(null);
        customerAdapter.notifyDataSetChanged();
        setNum(0, 0, 0);
        lvCustomers.setHeadRrefresh();
        getSalerCustomers(saler);
    }

    private void setNum(int sptNum, int xjsNum, int lssNum) {
        // With a channel limit from the selector, only the counters of the allowed channels show.
        String channelTypeParam = selectorParam != null ? selectorParam.getChannelTypeParam() : "";
        boolean limited = !TextUtils.isEmpty(channelTypeParam);
        tvPlatformProvince.setText("省平台：" + sptNum);
        tvDistributorCounty.setText("县级商：" + xjsNum);
        tvRetailer.setText("零售商：" + lssNum);
        tvPlatformProvince.setVisibility(!limited || channelTypeParam.contains(ChannelTypeEnum.省平台.name()) ? View.VISIBLE : View.GONE);
        tvDistributorCounty.setVisibility(!limited || channelTypeParam.contains(ChannelTypeEnum.县级商.name()) ? View.VISIBLE : View.GONE);
        tvRetailer.setVisibility(!limited || channelTypeParam.contains(ChannelTypeEnum.零售商.name()) ? View.VISIBLE : View.GONE);
    }

    private RequestParams createParams() {
        // Each request gets fresh params, so the data of one request never carries into another.
        return HttpManagerS.params();
    }

    /** The selector's conditions in select mode, nothing else otherwise. */
    private JSONObject createData() {
        JSONObject data = new JSONObject();
        // In manage mode the object stays empty.
        if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT && selectorParam != null) {
            selectorParam.addParamToObject(data);
        }
        return data;
    }

    private void getSubordinates() {
        String url = API.Customer.myNextList();
        RequestParams params = createParams();
        JSONObject data = createData();
        // Without data, as in manage mode, the data parameter is left out entirely. taDutyList
        // always sends it, because SalerId is added.
        if (data.length() > 0) {
            params.addBodyParameter("data", data.toString());
        }
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<NextNumberModel, NextNumberModel>>() {
            @Override
            public void onSuccess(NetBean<NextNumberModel, NextNumberModel> bean) {
                // The reply is always stored. The counters and the list update only in salesman
                // mode; otherwise showSubordinates uses the stored data later.
                if (bean.isOk()) {
                    subordinateNumbers = bean.getData();
                    allSubordinates.clear();
                    if (subordinateNumbers != null && subordinateNumbers.getList() != null) {
                        allSubordinates.addAll(subordinateNumbers.getList());
                    }
                    if (currentSaler == null) {
                        if (subordinateNumbers != null) {
                            setNum(subordinateNumbers.getSptNum(), subordinateNumbers.getXjsNum(), subordinateNumbers.getLssNum());
                        } else {
                            setNum(0, 0, 0);
                        }
                        filter();
                    }
                } else {
                    // On an error reply the old lists stay, and the info text is shown as a toast.
                    ToastUtil.showShort(bean.getInfo());
                    notifySubordinates();
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                notifySubordinates();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The pull-down indicator ends in onFinished, not in the success or failure
                // branch.
                lvSubordinates.HeadRrefreshEnd();
            }
        });
    }

    private void getSalerCustomers(final SubordinateModel saler) {
        String url = API.Customer.taDutyList();
        RequestParams params = createParams();
        JSONObject data = createData();
        // If put throws, the exception is only logged and the request still goes out without
        // SalerId.
        try {
            data.put("SalerId", saler.getSalerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", data.toString());
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
            @Override
            public void onSuccess(NetBean<MyNumberModel, MyNumberModel> bean) {
                // A reply for a salesman who is no longer shown is dropped.
                if (currentSaler != saler) {
                    return;
                }
                // The counters here come from this salesman's reply, not from the totals of all
                // salesmen.
                if (bean.isOk()) {
                    MyNumberModel model = bean.getData();
                    if (model != null) {
                        setNum(model.getSptNum(), model.getXjsNum(), model.getLssNum());
                        customerFilter.setCustomerModels(model.getList());
                    } else {
                        setNum(0, 0, 0);
                        customerFilter.setCustomerModels(null);
                    }
                    // This applies the current search text to the new customer list, and the
                    // result reaches shownCustomers through the publish callback.
                    filter();
                } else {
                    ToastUtil.showShort(bean.getInfo());
                    notifyCustomers();
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                notifyCustomers();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                lvCustomers.HeadRrefreshEnd();
            }
        });
    }

    /** Filters the list that is shown by the search text. */
    private void filter() {
        // A null text counts as an empty key, and surrounding spaces are trimmed. An empty key
        // keeps every salesman.
        String key = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (currentSaler != null) {
            customerFilter.filter(key);
            return;
        }
        shownSubordinates.clear();
        for (SubordinateModel model : allSubordinates) {
            // Pinyin is tested against the key in lower and upper case. For example, "Zh" checks
            // "zh" and "ZH", so it does not match a pinyin stored as "ZhangSan". Name and mobile
            // are matched case-sensitively on the raw key.
            if (TextUtils.isEmpty(key) || contains(model.getSalerName(), key)
                    || contains(model.getSalerPinYin(), key.toLowerCase())
                    || contains(model.getSalerPinYin(), key.toUpperCase())
                    || contains(model.getSalerMobile(), key)) {
                shownSubordinates.add(model);
            }
        }
        notifySubordinates();
    }

    private static boolean contains(String text, String key) {
        // A null field never matches.
        return text != null && text.contains(key);
    }

    private void notifySubordinates() {
        subordinateAdapter.notifyDataSetChanged();
    }

    private void notifyCustomers() {
        customerAdapter.notifyDataSetChanged();
    }
}
