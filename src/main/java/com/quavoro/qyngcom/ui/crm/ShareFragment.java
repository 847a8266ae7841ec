/*
 * Lists the customers shared to the current user, fetched in one request from the share-to-me
 * endpoint, and narrows them locally with a CustomerModelFilter. The filter is driven by the
 * search box text and by criteria chosen in CustomerSearchPop. Server rows go into modelList, the
 * filter's source, and the filter's published results are copied into customerModels, the list the
 * adapter draws. Fragment arguments pick manage or select mode. In manage mode a tap opens
 * customer details and a long press offers to cancel the share; in select mode a tap toggles the
 * row's check and reports it to CustomerSelector. The per-channel counts in the three labels come
 * from the same response.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.ShareResponAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerInfoStatusEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.selector.CustomerSelector;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 客户共享列表
 */

public class ShareFragment extends BaseFragment {

    private ImageView imgFilter;

    private LinearLayout RlFilter;
    private TextView tvPlatformProvince;
    private TextView tvDistributorCounty;
    private TextView tvRetailer;
    private ClearEditText etSearchCustomer;

    /**
     * When arguments are present, this default is overwritten by the argument value with no
     * fallback to ACTION_MANAGE.
     */
    private CustomerActionTypeEnum actionTypeEnum = CustomerActionTypeEnum.ACTION_MANAGE;
    /**
     * In select mode its param object becomes the request body, and its channel type string limits
     * which count labels setNum shows.
     */
    private CustomerSelectorParam selectorParam;
    private mListView lvCustomersShare;

    private ShareResponAdapter adapter;
    /**
     * The filtered rows the adapter displays; item click positions index this list.
     */
    private List<CustomerModel> customerModels = new ArrayList<>();
    /**
     * The unfiltered rows from the last successful response, handed to modelFilter as its source.
     */
    private List<CustomerModel> modelList = new ArrayList<>();
    private CustomerModelFilter modelFilter;
    // 筛选条件
    private CustomerSearchModel customerSearchModel;

    // 0：客户管理，1：选择
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // type stays 0 unless the action is ACTION_SELECT; it is passed to the adapter at
            // creation.
            actionTypeEnum = (CustomerActionTypeEnum) arguments.getSerializable("intent_key_action_type");
            selectorParam = (CustomerSelectorParam) arguments.getSerializable("intent_key_selector_param");
            if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
                //type：0:客户管理，1：选择（筛选）
                type = 0;
            } else if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                type = 1;
            }
        }
        modelFilter = new CustomerModelFilter();
        // Each filter pass replaces customerModels wholesale with the filter's list; a null list
        // leaves it empty.
        modelFilter.setOnCustomerModelFilterListener(new CustomerModelFilter.OnCustomerModelFilterListener() {
            @Override
            public void onPublishResults(MyNumberModel model) {
                List<CustomerModel> models = model.getList();
                customerModels.clear();
                if (models != null) {
                    customerModels.addAll(models);
                }
                notifyData();
            }
        });
        // Default criteria are enabled status, every channel type, every info state, empty area
        // and product lists, and the current user's id. onResume compares that id to detect a user
        // switch.
        customerSearchModel = new CustomerSearchModel();
        customerSearchModel.setStatus(CustomerStatusEnum.启用.name());
        customerSearchModel.setChannelType(ChannelTypeEnum.全部.name());
        customerSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());
        customerSearchModel.setAreaModels(new ArrayList<>());
        customerSearchModel.setProChooseModels(new ArrayList<>());
        UserModel usermodel = MApplication.getUsermodel();
        if (usermodel != null) {
            customerSearchModel.setUserId(usermodel.getId());
        }
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_share;
    }

    @Override
    protected void initView() {
        tvPlatformProvince = (TextView) findViewById(R.id.tv_platform_province);
        tvDistributorCounty = (TextView) findViewById(R.id.tv_distributor_county);
        tvRetailer = (TextView) findViewById(R.id.tv_retailer);
        etSearchCustomer = (ClearEditText) findViewById(R.id.et_search_customer);
        lvCustomersShare = (mListView) findViewById(R.id.lv_customers_share);
        imgFilter = (ImageView) findViewById(R.id.img_filter);
        RlFilter = (LinearLayout) findViewById(R.id.ll_filter);
        RlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current criteria go to CustomerSearchPop, and the edited model comes back
                // through onActivityResult under the matching request code.
                Intent intent = new Intent(getContext(), CustomerSearchPop.class);
                intent.putExtra("intent_key_model", customerSearchModel);
                intent.putExtra("intent_key_action_type", actionTypeEnum);
                startActivityForResult(intent, CustomerSearchPop.REQUEST_CODE);
            }
        });

        lvCustomersShare.setOnLoadListener(new mListView.OnLoadListener() {
            @Override
            public void HeadRefresh() {
                onRefreshData();
            }

            @Override
            public void onScroll(int count) {

            }

            @Override
            public void loadMore() {

            }
        });
        lvCustomersShare.getListView().setDividerHeight(1);
        // The whole list comes from one unpaged request, so footer loading is off and loadMore
        // does nothing.
        lvCustomersShare.EnableFootLoadMore(false);
        lvCustomersShare.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
                    Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                    // The position indexes customerModels, which holds the filtered rows and not
                    // the full server list.
                    intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, customerModels.get(position).getCustomerId());
                    startActivity(intent);
                } else if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                    // Rows whose stop flag equals the 停用 code cannot be toggled or reported.
                    if (adapter.getItem(position).getStopFlag() != CustomerStatusEnum.停用.code) {
                        adapter.toggleCheck(position);
                        adapter.notifyDataSetChanged();
                        // The selection is reported to CustomerSelector after every toggle, using
                        // the item at the tapped position.
                        CustomerSelector.onResultIntent((Activity) getContext(), adapter.getItem(position));
                    }
                }
            }
        });
        if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
            // The long press is registered only in manage mode; returning true consumes the
            // gesture so no click follows it.
            lvCustomersShare.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {

                    AlertDialogUtil.confirmDialog(getContext(),
                            getString(R.string.alert_dialog_title),
                            "确定取消该客户对我的共享?",
                            new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    // The item is looked up by position when the dialog is
                                    // confirmed, not when it was opened.
                                    cancelShareRequest(adapter.getItem(position));

                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                    return true;
                }
            });
        }
        adapter = new ShareResponAdapter(getActivity(), customerModels, type);
        lvCustomersShare.setAdapter(adapter);
        // The list's own notice, so the search box and the filter stay usable while it is empty.
        lvCustomersShare.setEmptyTitel("暂无共享给我的客户");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Customers already chosen by the caller are pre-checked by id before any data loads;
            // the cast is unchecked.
            ArrayList<Integer> checkIds = (ArrayList<Integer>) bundle.getSerializable("intent_key_check_customer_ids");
            if (checkIds != null) {
                for (int i : checkIds) {
                    adapter.addCheck(i);
                }
            }
        }
        etSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change re-filters the rows already held in memory without a new
                // request.
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Until the first response arrives, the labels show zero counts.
        setNum(null);
        // The header indicator is started by hand so the first load looks like a pull-to-refresh;
        // HeadRrefreshEnd in the callback stops it.
        lvCustomersShare.setHeadRrefresh();
        onRefreshData();
        setFilterImage();

    }

    @Override
    public void onResume() {
        super.onResume();
        UserModel usermodel = MApplication.getUsermodel();
        if (usermodel != null) {
            // If the logged-in user differs from the one the criteria were built for, everything
            // is reset. TextUtils.equals also treats two nulls as equal.
            if (customerSearchModel != null && !TextUtils.equals(usermodel.getId(), customerSearchModel.getUserId())) {
                customerSearchModel = new CustomerSearchModel();
                customerSearchModel.setStatus(CustomerStatusEnum.启用.name());
                customerSearchModel.setChannelType(ChannelTypeEnum.全部.name());
                customerSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());
                customerSearchModel.setAreaModels(new ArrayList<>());
                customerSearchModel.setProChooseModels(new ArrayList<>());
                customerSearchModel.setUserId(MApplication.getUsermodel().getId());
                // The filter keeps its own reference to the criteria, so it must receive the new
                // model or it would keep filtering with the old one.
                modelFilter.setFilterModel(customerSearchModel);
                setFilterImage();
                // Both lists are cleared and the adapter is redrawn before refetching, so the
                // previous user's rows are not shown while the request is pending.
                modelList.clear();
                customerModels.clear();
                notifyData();
                onRefreshData();
            }
        }
    }

    /**
     * Fills the three count labels from the response, using zeros when model is null. When
     * selectorParam carries a non-empty channel type string, all three labels are hidden first.
     * Then only those whose channel name occurs in that string are shown; for example, a string
     * containing only 县级商 shows just the county label with xjsNum. Otherwise all three labels get
     * their counts.
     */
    private void setNum(MyNumberModel model) {
        int sptNum = 0;
        int xjsNum = 0;
        int lssNum = 0;
        if (model != null) {
            sptNum = model.getSptNum();
            xjsNum = model.getXjsNum();
            lssNum = model.getLssNum();
        }
        if (selectorParam != null) {
            String channeltype = selectorParam.getChannelTypeParam();
            if (!TextUtils.isEmpty(channeltype)) {
                tvPlatformProvince.setVisibility(View.GONE);
                tvDistributorCounty.setVisibility(View.GONE);
                tvRetailer.setVisibility(View.GONE);
                // A substring check, so one string can enable several labels at once.
                if (channeltype.contains(ChannelTypeEnum.省平台.name())) {
                    tvPlatformProvince.setText("省平台：" + sptNum);
                    tvPlatformProvince.setVisibility(View.VISIBLE);
                }
                if (channeltype.contains(ChannelTypeEnum.县级商.name())) {
                    tvDistributorCounty.setText("县级商：" + xjsNum);
                    tvDistributorCounty.setVisibility(View.VISIBLE);
                }
                if (channeltype.contains(ChannelTypeEnum.零售商.name())) {
                    tvRetailer.setText("零售商：" + lssNum);
                    tvRetailer.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        tvPlatformProvince.setText("省平台：" + sptNum);
        tvDistributorCounty.setText("县级商：" + xjsNum);
        tvRetailer.setText("零售商：" + lssNum);

    }

    @Override
    public void onRefreshData() {
        getShareCustomer();
    }

    private void getShareCustomer() {
        String url = API.Customer.shareToMeList();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // Only select mode sends a data body; manage mode posts no criteria and relies on local
        // filtering.
        if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
            if (selectorParam != null) {
                params.addBodyParameter("data", selectorParam.createParamObject().toString());
            }
        }
        httpManager.send(url, params, new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
            @Override
            public void onSuccess(NetBean<MyNumberModel, MyNumberModel> netBean) {
                if (netBean.isOk()) {
                    MyNumberModel model = netBean.getData();
                    // A null payload leaves the counts and modelList from the previous load
                    // untouched.
                    if (model != null) {
                        setNum(model);
                        modelList.clear();
                        if (model.getList() != null) {
                            modelList.addAll(model.getList());
                        }
                        modelFilter.setCustomerModels(modelList);
                    }
                } else {
                    ToastUtil.showShort(netBean.getInfo());
                }
                // This runs even when the response is not OK or carries no data. It re-applies the
                // current search text so customerModels is rebuilt from whatever source list the
                // filter now holds.
                modelFilter.filter(etSearchCustomer.getText().toString());
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                // A failed request only redraws the adapter; the lists keep their earlier
                // contents.
                notifyData();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                lvCustomersShare.HeadRrefreshEnd();
            }
        });
    }

    public void filter() {
        modelFilter.filter(etSearchCustomer.getText().toString());
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    /***********
     * 取消共享
     *
     * @param model
     */
    private void cancelShareRequest(CustomerModel model) {
        // Asks the server to remove the share of one customer to the current user. On success it
        // reloads the whole list; either way it shows the server's info message.
        setRefreshing(true);
        String url = API.Customer.getShareSalerCancelShare();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject data = new JSONObject();
        try {
            // The empty-string prefix sends the customer id as a JSON string rather than a number.
            data.put("CustomerId", "" + model.getCustomerId());//客户Id
            data.put("ShareSalerId", MApplication.getUsermodel().getUserId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // If a put throws, the error is printed and the partly filled object is still sent.
        params.addBodyParameter("data", data.toString());
        httpManager.send(url, params, new RequestCallBack<NetBean<String, String>>() {
            @Override
            public void onSuccess(NetBean<String, String> netBean) {
                if (netBean.isOk()) {
                    onRefreshData();
                }
                ToastUtil.showShort(netBean.getInfo());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                setRefreshing(false);
            }
        });
    }

    /***********
     * 图标切换
     */
    private void setFilterImage() {
        // The close-style icon marks active criteria; for empty or null criteria the open-style
        // icon is shown.
        if (customerSearchModel != null && !customerSearchModel.isEmpty()) {
            imgFilter.setImageResource(R.drawable.ic_customer_screen_close);
        } else {
            imgFilter.setImageResource(R.drawable.ic_customer_screen_open);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the criteria unchanged.
        if (requestCode == CustomerSearchPop.REQUEST_CODE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned criteria replace the current ones and are applied only locally by
                // the filter; no new request is sent.
                customerSearchModel = (CustomerSearchModel) data.getSerializableExtra("result_key_search_model");
                setFilterImage();
                modelFilter.setFilterModel(customerSearchModel);
                filter();
            }
        }
    }


}
