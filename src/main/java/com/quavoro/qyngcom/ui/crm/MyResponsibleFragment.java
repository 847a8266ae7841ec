/*
 * Shows the customer list for the signed-in user, either to manage customers or to pick one for a
 * selector. The list is filled in one of two ways. For admin users (see isAdmin)
 * getAllCustomerList fetches server-side pages, building a JSON filter from customerSearchModel,
 * and appends or replaces filterModels. For other users getMyResponsibleCustomer fetches the whole
 * duty list into allModels, and CustomerModelFilter then filters it locally by keyword, publishing
 * the result back into filterModels. Both paths share filterModels as the adapter's backing list
 * and end through notifyData. CustomerSearchPop and the detail screen report back through
 * onActivityResult, which triggers a fresh HeadRefresh.
 */
package com.quavoro.qyngcom.ui.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.MyResponAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.bean.AuthorUserTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerInfoStatusEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.bean.crm.CustomerSelectTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.bean.crm.ProChooseModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.selector.CustomerSelector;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我负责的fragment
 */

public class MyResponsibleFragment extends BaseFragment implements mListView.OnLoadListener {

    /**
     * Counter labels for the three channel types, written and shown or hidden by setNum.
     */
    private TextView tvPlatformProvince, tvDistributorCounty, tvRetailer;
    private mListView lvCustomersMy;
    private ClearEditText etSearchCustomer;
    private MyResponAdapter adapter;
    /**
     * Row mode handed to MyResponAdapter, chosen in onCreate from the action type; it must be set
     * before initView builds the adapter.
     */
    private int type;
    private LinearLayout llScreen;   //筛选按钮
    private ImageView imgFilter;   //筛选按钮的图片
    /**
     * Replaced by the argument bundle when one exists, and becomes null if that bundle has no
     * action type, so neither manage nor select click handling runs.
     */
    private CustomerActionTypeEnum actionTypeEnum = CustomerActionTypeEnum.ACTION_MANAGE;
    /**
     * Local keyword filter for the non-admin path; its listener, set in onCreate, rewrites
     * filterModels.
     */
    private CustomerModelFilter modelFilter;  //model过滤
    private CustomerSearchModel customerSearchModel;   //筛选参数
    /**
     * The same list instance is passed to the adapter and is only cleared and refilled, never
     * reassigned, so notifyData shows every change.
     */
    private List<CustomerModel> filterModels = new ArrayList<>();  //列表数据源
    /**
     * Full, unfiltered duty list for non-admin users, handed to modelFilter as the source it
     * filters.
     */
    private List<CustomerModel> allModels = new ArrayList<>();  //全部数据

    /**
     * One-based page for admin paging; HeadRefresh resets it, loadMore raises it, and an empty,
     * failed or rejected load-more lowers it again.
     */
    private int page = 1;

    private CustomerSelectTypeEnum selectTypeEnum;
    private CustomerSelectorParam selectorParam;
    /**
     * True while the pending admin request is a load-more, so the callback appends to the list
     * instead of replacing it.
     */
    private boolean isAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionTypeEnum = (CustomerActionTypeEnum) bundle.getSerializable("intent_key_action_type");
            selectTypeEnum = (CustomerSelectTypeEnum) bundle.getSerializable("intent_key_selector_type");
            selectorParam = (CustomerSelectorParam) bundle.getSerializable("intent_key_selector_param");
            // If the argument bundle lacks the action type, actionTypeEnum becomes null, neither
            // branch runs and type stays 0, the value of MyResponAdapter.TYPE_MANAGE.
            if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
                type = MyResponAdapter.TYPE_MANAGE;
            } else if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                type = MyResponAdapter.TYPE_SELECT;
            }
        }
        modelFilter = new CustomerModelFilter();
        // Publishing a null model clears the list and leaves the counters as they are; either way
        // both refresh indicators are ended here for the local-filter path.
        modelFilter.setOnCustomerModelFilterListener(new CustomerModelFilter.OnCustomerModelFilterListener() {
            @Override
            public void onPublishResults(MyNumberModel model) {
                filterModels.clear();
                if (model != null) {
                    List<CustomerModel> customerModels = model.getList();
                    if (customerModels != null)
                        filterModels.addAll(customerModels);
                    setNum(model);
                }
                notifyData();
                lvCustomersMy.FootRrefreshEnd();
                lvCustomersMy.HeadRrefreshEnd();
            }
        });

        // Default criteria: status 启用, channel and info state 全部, and empty area and product
        // lists. The stored user id lets onResume detect that a different user has signed in.
        customerSearchModel = new CustomerSearchModel();
        customerSearchModel.setStatus(CustomerStatusEnum.启用.name());
        customerSearchModel.setChannelType(ChannelTypeEnum.全部.name());
        customerSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());
        customerSearchModel.setAreaModels(new ArrayList<AreaMultipleChoicesModel>());
        customerSearchModel.setProChooseModels(new ArrayList<ProChooseModel>());
        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            customerSearchModel.setUserId(userModel.getId());
        }
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_my_respon;
    }

    @Override
    protected void initView() {
        tvPlatformProvince = (TextView) findViewById(R.id.tv_platform_province);
        tvDistributorCounty = (TextView) findViewById(R.id.tv_distributor_county);
        tvRetailer = (TextView) findViewById(R.id.tv_retailer);
        lvCustomersMy = (mListView) findViewById(R.id.lv_customers_my);
        etSearchCustomer = (ClearEditText) findViewById(R.id.et_search_customer);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        imgFilter = (ImageView) findViewById(R.id.img_filter);
        lvCustomersMy.getListView().setDividerHeight(1);
        lvCustomersMy.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Manage mode opens the customer detail with request code 1009; a RESULT_OK reply
                // reloads the list in onActivityResult.
                if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
                    Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                    intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, filterModels.get(position).getCustomerId());
                    startActivityForResult(intent, 1009);
                } else if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                    // Select mode ignores rows whose stop flag equals the 停用 code. For other rows
                    // it toggles the check mark and hands the model to the hosting Activity
                    // through CustomerSelector.
                    CustomerModel model = filterModels.get(position);
                    if (model.getStopFlag() == CustomerStatusEnum.停用.code)
                        return;
                    adapter.toggleCheck(position);
                    adapter.notifyDataSetChanged();
                    CustomerSelector.onResultIntent((Activity) getContext(), model);
                }
            }
        });
        // Built here rather than in onCreate because type has to be resolved first; the adapter
        // shares filterModels by reference.
        adapter = new MyResponAdapter(getActivity(), filterModels, type);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Customer ids already checked by the caller are marked before the adapter is
            // attached, so the first draw shows them checked.
            ArrayList<Integer> checkedIds = (ArrayList<Integer>) bundle.getSerializable("intent_key_check_customer_ids");
            if (checkedIds != null) {
                for (int id : checkedIds) {
                    adapter.addCheck(id);
                }
            }
        }
        lvCustomersMy.setAdapter(adapter);
        lvCustomersMy.setEmptyTitel("暂无客户");
        etSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-admin users filter locally on every keystroke. Admin users search on the
                // server, so their keyword is only sent on the search action or on a refresh.
                if (!isAdmin()) {
                    filter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearchCustomer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only admins get the search IME action (set in onResume). It starts a server
                // reload with the current keyword and consumes the event by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    lvCustomersMy.setHeadRrefresh();
                    HeadRefresh();
                    hidInput();
                    return true;
                }
                return false;
            }
        });
        llScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the current criteria and both modes; its result comes back
                // under CustomerSearchPop.REQUEST_CODE.
                Intent intent = new Intent(getContext(), CustomerSearchPop.class);
                intent.putExtra("intent_key_model", customerSearchModel);
                intent.putExtra("intent_key_action_type", actionTypeEnum);
                intent.putExtra("intent_key_selector_type", selectTypeEnum);
                startActivityForResult(intent, CustomerSearchPop.REQUEST_CODE);
            }
        });

        // Paging only applies to admins; the non-admin duty list arrives in a single response, so
        // load-more is switched off.
        if (isAdmin()) {
            lvCustomersMy.EnableFootLoadMore(true);
        } else {
            lvCustomersMy.EnableFootLoadMore(false);
            lvCustomersMy.setHasLoadMore(false);
        }
        lvCustomersMy.EnableHeadRrefresh(true);
        lvCustomersMy.setOnLoadListener(this);
        lvCustomersMy.getListView().setSelector(R.color.White);

        // First load when the view is built. setNum(null) shows zero counts until data arrives,
        // and the filter icon reflects the default criteria.
        lvCustomersMy.setHeadRrefresh();
        HeadRefresh();
        setNum(null);
        setFilterImage();

    }

    /**
     * Admin means the auth user type's IsAdmin field equals the 客户管理员 code.
     */
    private boolean isAdmin() {
        UserModel user = MApplication.getUsermodel();
        if (user == null)
            return false;
        AuthorUser authorUser = user.getAuth();
        if (authorUser == null) {
            return false;
        }
        // A missing user, auth or user type counts as non-admin.
        return authorUser.getUserType() != null
                && authorUser.getUserType().IsAdmin == AuthorUserTypeEnum.客户管理员.code;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The IME action is set on every resume because admin status is read from the current
        // application user, which can change between visits.
        if (isAdmin()) {
            etSearchCustomer.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            etSearchCustomer.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        UserModel userModel = MApplication.getUsermodel();
        if (userModel == null || customerSearchModel == null)
            return;
        // 用户切换后重置筛选条件
        if (!TextUtils.equals(userModel.getId(), customerSearchModel.getUserId())) {
            customerSearchModel = new CustomerSearchModel();
            customerSearchModel.setStatus(CustomerStatusEnum.启用.name());
            customerSearchModel.setChannelType(ChannelTypeEnum.全部.name());
            customerSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());
            customerSearchModel.setAreaModels(new ArrayList<AreaMultipleChoicesModel>());
            customerSearchModel.setProChooseModels(new ArrayList<ProChooseModel>());
            customerSearchModel.setUserId(MApplication.getUsermodel().getId());
            modelFilter.setFilterModel(customerSearchModel);
            setFilterImage();
            lvCustomersMy.setHeadRrefresh();
            HeadRefresh();
        }
    }

    @Override
    public void onScroll(int firstVisibleItem) {

    }

    @Override
    public void HeadRefresh() {
        if (isAdmin()) {
            page = 1;
            isAdd = false;
            getAllCustomerList();
            lvCustomersMy.setHasLoadMore(true);
        } else {
            getMyResponsibleCustomer();
        }
    }

    @Override
    public void loadMore() {
        if (isAdmin()) {
            page++;
            isAdd = true;
            getAllCustomerList();
        }
    }

    @Override
    public void onRefreshData() {
        HeadRefresh();
    }

    /**
     * Counts default to 0 when model is null. A selector with a non-empty channel-type parameter
     * hides all three labels and shows back only those whose channel name appears in it as a
     * substring; for example, a parameter containing only 县级商 leaves only tvDistributorCounty
     * visible. Without that parameter all three texts are set and their visibility is left
     * unchanged.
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
            String channelTypeParam = selectorParam.getChannelTypeParam();
            if (!TextUtils.isEmpty(channelTypeParam)) {
                tvPlatformProvince.setVisibility(View.GONE);
                tvDistributorCounty.setVisibility(View.GONE);
                tvRetailer.setVisibility(View.GONE);
                if (channelTypeParam.contains(ChannelTypeEnum.省平台.name())) {
                    tvPlatformProvince.setText("省平台：" + sptNum);
                    tvPlatformProvince.setVisibility(View.VISIBLE);
                }

                if (channelTypeParam.contains(ChannelTypeEnum.县级商.name())) {
                    tvDistributorCounty.setText("县级商：" + xjsNum);
                    tvDistributorCounty.setVisibility(View.VISIBLE);
                }

                if (channelTypeParam.contains(ChannelTypeEnum.零售商.name())) {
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

    /**
     * Fetches the non-admin duty list; only selector mode sends a body, made from selectorParam's
     * own parameter object.
     */
    private void getMyResponsibleCustomer() {
        String url = API.Customer.myDutyList();
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {   //是客户选择器就添加筛选
            if (selectorParam != null) {
                params.addBodyParameter("data", selectorParam.createParamObject().toString());
            }
        }
        httpManagerS.send(url, params, new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
            @Override
            public void onSuccess(NetBean<MyNumberModel, MyNumberModel> bean) {
                // The list is copied into allModels and handed to modelFilter, then filter()
                // applies the current keyword; the filter listener fills filterModels. A reply
                // with no data clears both lists, and a rejected reply shows the server message.
                if (bean.isOk()) {
                    MyNumberModel data = bean.getData();
                    if (data != null) {
                        setNum(data);
                        List<CustomerModel> list = data.getList();
                        allModels.clear();
                        if (list != null)
                            allModels.addAll(data.getList());
                        modelFilter.setCustomerModels(allModels);
                    } else {
                        allModels.clear();
                        filterModels.clear();
                    }
                    filter();
                } else {
                    ToastUtil.showShort(bean.getInfo());
                }
                filter();
            }

            @Override
            public void onFailure(Exception error, String msg) {
                // The current rows are left as they are and simply redrawn.
                super.onFailure(error, msg);
                notifyData();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends both indicators whatever the outcome; the filter listener ends them again
                // on the success path.
                lvCustomersMy.HeadRrefreshEnd();
                lvCustomersMy.FootRrefreshEnd();
            }
        });
    }

    /**
     * Fetches one page of the admin list. Channel 全部 is sent as an empty ChannelType; products and
     * areas are sent as name and full-path arrays; status and info state names are mapped to their
     * enum codes, with any unknown name sent as the 全部 code.
     */
    private void getAllCustomerList() {
        String url = API.Customer.getAllCustomerList();
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject jsonObject = new JSONObject();
        try {
            if (customerSearchModel != null) {
                if (!TextUtils.isEmpty(customerSearchModel.getChannelType()) && !customerSearchModel.getChannelType().equals(ChannelTypeEnum.全部.name())) {
                    jsonObject.put("ChannelType", customerSearchModel.getChannelType());
                } else {
                    jsonObject.put("ChannelType", "");
                }
                JSONArray jsonArrayPros = new JSONArray();
                List<ProChooseModel> proChooseModels = customerSearchModel.getProChooseModels();
                // Walks the product and area lists directly; the criteria models built in this
                // class always start with empty lists.
                for (ProChooseModel proChooseModel : proChooseModels) {
                    jsonArrayPros.put(proChooseModel.getProName());
                }
                jsonObject.put("ProNames", jsonArrayPros);

                JSONArray jsonArrayAreas = new JSONArray();
                List<AreaMultipleChoicesModel> areaModels = customerSearchModel.getAreaModels();
                for (AreaMultipleChoicesModel areaModel : areaModels) {
                    jsonArrayAreas.put(areaModel.getFullPath());
                }
                jsonObject.put("Areas", jsonArrayAreas);

                jsonObject.put("BeginDate", customerSearchModel.getBeginDate());
                jsonObject.put("EndDate", customerSearchModel.getEndDate());

                if (!TextUtils.isEmpty(customerSearchModel.getStatus())) {
                    if (customerSearchModel.getStatus().equals(CustomerStatusEnum.启用.name())) {
                        jsonObject.put("StopFlag", CustomerStatusEnum.启用.code);
                    } else if (customerSearchModel.getStatus().equals(CustomerStatusEnum.停用.name())) {
                        jsonObject.put("StopFlag", CustomerStatusEnum.停用.code);
                    } else {
                        jsonObject.put("StopFlag", CustomerStatusEnum.全部.code);
                    }
                }

                if (!TextUtils.isEmpty(customerSearchModel.getInfoState())) {
                    if (customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.正常.name())) {
                        jsonObject.put("ExceptionState", CustomerInfoStatusEnum.正常.code);
                    } else if (customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.异常.name())) {
                        jsonObject.put("ExceptionState", CustomerInfoStatusEnum.异常.code);
                    } else if (customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.警告.name())) {
                        jsonObject.put("ExceptionState", CustomerInfoStatusEnum.警告.code);
                    } else {
                        jsonObject.put("ExceptionState", CustomerInfoStatusEnum.全部.code);
                    }
                }
            }
            // In selector mode the selector's own fields are added first, and StopFlag is then
            // forced to the 启用 code, overwriting any status chosen in the filter, so only active
            // customers can be picked.
            if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {   //是客户选择器就添加筛选
                if (selectorParam != null) {
                    selectorParam.addParamToObject(jsonObject);
                }
                jsonObject.put("StopFlag", CustomerStatusEnum.启用.code);
            }
            // Keyword and page are written on every request, so a refresh after typing searches
            // with the current text.
            jsonObject.put("Keyword", etSearchCustomer.getText().toString());
            jsonObject.put("Page", page);
            params.addBodyParameter("data", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpManagerS.send(url, params, new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
            @Override
            public void onSuccess(NetBean<MyNumberModel, MyNumberModel> bean) {
                if (bean.isOk()) {
                    MyNumberModel data = bean.getData();
                    if (data != null) {
                        setNum(data);
                        List<CustomerModel> customerModels = data.getList();
                        // An empty load-more page rolls page back and stops further load-more. For
                        // example, page 3 returns nothing, page goes back to 2, and the toast
                        // reports there is no more data.
                        if (isAdd) {
                            if (customerModels != null && customerModels.size() > 0) {
                                filterModels.addAll(customerModels);
                            } else {
                                page--;
                                lvCustomersMy.setHasLoadMore(false);
                                ToastUtil.showShort(R.string.nomore);
                            }
                        } else {
                            // Refresh mode replaces the rows with the first page.
                            filterModels.clear();
                            if (customerModels != null)
                                filterModels.addAll(data.getList());
                        }
                    } else {
                        filterModels.clear();
                        allModels.clear();
                    }
                    notifyData();
                } else {
                    // A rejected load-more rolls page back so the next attempt asks for the same
                    // page again.
                    if (isAdd)
                        page--;
                    ToastUtil.showShort(bean.getInfo());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                // A failed load-more is rolled back the same way; a failed refresh leaves page at
                // 1.
                if (isAdd)
                    page--;
                notifyData();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                lvCustomersMy.HeadRrefreshEnd();
                lvCustomersMy.FootRrefreshEnd();
            }
        });
    }

    /**
     * Redraws the rows. An empty list shows the list's own "暂无客户" notice, which leaves the
     * search box, the filter and pull-to-refresh usable (the page-wide empty layout would cover
     * them).
     */
    private void notifyData() {
        adapter.notifyDataSetChanged();
    }

    public void filter() {
        // Passes the current text to modelFilter, which filters allModels and returns the result
        // through the listener set in onCreate. Within this class it only runs on the non-admin
        // path.
        String key = etSearchCustomer.getText().toString();
        modelFilter.filter(key);
    }

    private void setFilterImage() {
        // The close icon marks that filter criteria are set (model not empty); the open icon marks
        // that there are none.
        if (customerSearchModel != null && !customerSearchModel.isEmpty()) {
            imgFilter.setImageResource(R.drawable.ic_customer_screen_close);
        } else {
            imgFilter.setImageResource(R.drawable.ic_customer_screen_open);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup or a missing result leaves the criteria unchanged. An accepted one
        // replaces them, updates the icon and modelFilter, and reloads from the first page.
        if (requestCode == CustomerSearchPop.REQUEST_CODE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                customerSearchModel = (CustomerSearchModel) data.getSerializableExtra("result_key_search_model");
                setFilterImage();
                lvCustomersMy.setHeadRrefresh();
                modelFilter.setFilterModel(customerSearchModel);
                HeadRefresh();
            }
        }else if(requestCode==1009){
            if(resultCode==Activity.RESULT_OK){
                lvCustomersMy.setHeadRrefresh();
                HeadRefresh();
            }
        }
    }
}
