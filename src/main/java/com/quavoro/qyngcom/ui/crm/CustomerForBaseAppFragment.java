/*
 * Shows the customer held by MApplication.getCircleUser() in a header and lists that customer's
 * subordinate customers, one page at a time. initData and onChangeUser fill the header through
 * initHead, which calls HeadRefresh. HeadRefresh and loadMore set the shared page and isAdd fields
 * and then call getQueryChildWithNum. Its callback either replaces or appends to filterModels,
 * updates the count labels through setNum and redraws the adapter. changeUser fetches the
 * customers the user may switch to, and a pick is stored back into MApplication before the list
 * reloads. currentCustomer must be set before any request is built, because both requests read its
 * id.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.crm.MyResponAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.MarkerUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerForBaseAppFragment extends BaseFragment implements View.OnClickListener, mListView.OnLoadListener {

    private TextView tvShowName;
    private LinearLayout llMarker;
    private TextView tvShowContent;
    private TextView tvChangeUser;
    private TextView tvDistributorCounty;
    private TextView tvRetailer;
    private mListView listData;

    private MyResponAdapter adapter;

    /**
     * Page number sent to the server. It starts at 1 and HeadRefresh resets it to 1. loadMore
     * increments it before the request, and a failed or empty load-more decrements it again so the
     * same page is asked for next time.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in initData, so it is changed in place and never
     * replaced. Tapped row positions index straight into it.
     */
    private List<CustomerModel> filterModels = new ArrayList<>();
    /**
     * True while the pending request is a load-more page. The callback reads it to choose between
     * appending and replacing, and to decide whether to step page back.
     */
    private boolean isAdd;
    private LinearLayout llCustomerInfo;
    /**
     * Customer whose subordinates are shown. It stays null until a circle user exists, and
     * loginOut sets it back to null.
     */
    private CustomerModel currentCustomer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and the search action gets added.
        setHasOptionsMenu(true);
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_baseapp;
    }

    @Override
    protected void initView() {
        super.initView();
        tvShowName = (TextView) findViewById(R.id.tv_show_name);
        llMarker = (LinearLayout) findViewById(R.id.ll_marker);
        tvShowContent = (TextView) findViewById(R.id.tv_show_content);
        tvChangeUser = (TextView) findViewById(R.id.tv_change_user);
        tvDistributorCounty = (TextView) findViewById(R.id.tv_distributor_county);
        tvRetailer = (TextView) findViewById(R.id.tv_retailer);
        listData = (mListView) findViewById(R.id.list_data);
        llCustomerInfo = (LinearLayout) findViewById(R.id.ll_customer_info);
        tvChangeUser.setOnClickListener(this);
        // A tapped row opens the detail screen for the customer at the same index in filterModels;
        // for example, the third row opens filterModels.get(2).
        listData.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), CustomerInfoActivity.class);
                intent.putExtra(CustomerInfoActivity.CUSTOMER_ID,filterModels.get(position).getCustomerId());
                startActivity(intent);
            }
        });
        llCustomerInfo.setOnClickListener(this);
        listData.setOnLoadListener(this);
        // Loading starts as soon as the views are bound. If there is no circle user yet, nothing
        // loads here and onHiddenChanged tries again later.
        initData();
    }

    /**
     * When MApplication has no circle user, this does nothing and leaves both adapter and
     * currentCustomer null.
     */
    private void initData() {
        CustomerModel customerModel = MApplication.getCircleUser();

        if (customerModel != null) {
            initHead(customerModel);
            adapter = new MyResponAdapter(getContext(), filterModels, 1);
            listData.setAdapter(adapter);
            // Shows zero counts until the first response brings real numbers. It must run after
            // initHead, because setNum reads currentCustomer's channel type.
            setNum(null);
        }
    }

    /**
     * currentCustomer is set first because HeadRefresh, called at the end, builds its request from
     * that customer's id. The marker container is emptied before the new badge is added, so
     * switching customers does not stack several badges.
     */
    private void initHead(CustomerModel customerModel) {
        this.currentCustomer = customerModel;
        tvShowName.setText(customerModel.getContactName());
        tvShowContent.setText(customerModel.getCustomerName());
        llMarker.removeAllViews();
        TextView markerUtils = MarkerUtils.getMarker(getContext(), customerModel.getChannelType(),
                customerModel.getChannelTypeColor());
        llMarker.addView(markerUtils);
        listData.setHeadRrefresh();
        HeadRefresh();
    }

    /**
     * A null argument means zero for both counts. Otherwise the retailer label shows getLssNum()
     * and the county-level label shows getXjsNum(). The county-level label is hidden when the
     * current customer's channel type equals the name of ChannelTypeEnum.零售商.
     */
    private void setNum(MyNumberModel data) {
        int i = 0;
        int xjsNum = 0;

        if (data != null) {
            i = data.getSptNum();
            xjsNum = data.getXjsNum();
            i = data.getLssNum();
        }
        //相关客户数量
        if (this.currentCustomer.getChannelType().equals(ChannelTypeEnum.零售商.name())) {
            tvDistributorCounty.setVisibility(View.GONE);
        } else {
            tvDistributorCounty.setVisibility(View.VISIBLE);
            tvDistributorCounty.setText("县级商：" + xjsNum);
        }
        tvRetailer.setText("零售商：" + i);
    }

    /**
     * Picks the list or the empty view from the adapter's row count before redrawing.
     * showEmptyView receives 0 when there are rows and 1 when there are none.
     */
    private void notifyData() {
        if (adapter.getCount() > 0) {
            showEmptyView(0, listData);
        } else {
            showEmptyView(1, listData);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Resets the screen for a newly chosen customer: new header, zeroed counts, an emptied list
     * shown at once, then a new first-page load.
     */
    private void onChangeUser(CustomerModel customerModel) {
        initHead(customerModel);
        setNum(null);
        listData.setHeadRrefresh();
        filterModels.clear();
        notifyData();
        HeadRefresh();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, it loads for the first time if no customer is shown.
        // If the stored circle user's id differs from the shown one, it switches to that user.
        // When the ids match, nothing reloads.
        if (hidden == false) {
            CustomerModel circleUser = MApplication.getCircleUser();
            if (currentCustomer == null) {
                initData();
            } else if(currentCustomer!=null&&circleUser!=null&&currentCustomer.getCustomerId()!=circleUser.getCustomerId()){
                onChangeUser(circleUser);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The change-user text starts the switch flow, and a tap on the header opens the current
        // customer's detail screen.
        if (v == tvChangeUser) {
            changeUser();
        }else if(v==llCustomerInfo){
            Intent intent=new Intent(getActivity(),CustomerInfoActivity.class);
            intent.putExtra(CustomerInfoActivity.CUSTOMER_ID,currentCustomer.getCustomerId());
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem menuItem = menu.add(Menu.NONE, 0, 0, "search");
        menuItem.setIcon(R.drawable.ic_search_menu);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the search item added in onCreateOptionsMenu. With no current customer the tap
        // is consumed but no screen opens. Otherwise the search is limited to this customer's id.
        if (item.getItemId() == 0) {
            Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
            intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_BASE_APP);
            if (this.currentCustomer == null) {
                return true;
            }
            intent.putExtra("intent_key_customer_id", this.currentCustomer.getCustomerId());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // A pull-to-refresh from the base class restarts from page 1.
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        // Goes back to the first page. More pages are marked as available again, because an
        // earlier load-more may have turned that off, and footer loading stays off while the
        // request runs.
        isAdd = false;
        page = 1;

        listData.setHasLoadMore(true);
        listData.EnableFootLoadMore(false);
        getQueryChildWithNum();
    }

    @Override
    public void loadMore() {
        isAdd = true;
        page++;
        listData.EnableHeadRrefresh(false);
        getQueryChildWithNum();
    }

    @Override
    public void onScroll(int mScrollState) {

    }

    /**
     * 带数量的下属客户列表
     */
    private void getQueryChildWithNum() {
        // Sends an empty keyword, the current page, currentCustomer's id and FilterStop 0 as one
        // JSON string under the body parameter data. A JSONException is only logged, and the
        // request is still sent.
        String url = API.Customer.getQueryChildWithNum();

        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Keyword", "");
            jsonObject.put("Page", page);
            jsonObject.put("ServiceCustomerId",currentCustomer.getCustomerId());
            jsonObject.put("FilterStop",0);
            params.addBodyParameter("data", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpManager.send(url, params, new RequestCallBack<NetBean<MyNumberModel, MyNumberModel>>() {
            @Override
            public void onSuccess(NetBean<MyNumberModel, MyNumberModel> responseInfo) {
                if (responseInfo.isOk()) {
                    MyNumberModel myNumberModel = responseInfo.getData();
                    if(myNumberModel!=null){
                        setNum(myNumberModel);
                    List<CustomerModel> list = myNumberModel.getList();

                        if(isAdd){
                            if(list!=null && list.size()>0){
                                filterModels.addAll(list);
                            }else {
                                page--;
                                listData.setHasLoadMore(false);
                                ToastUtil.showShort(R.string.nomore);
                            }
                        }else {
                            //不是加载更多情况加载的结果
                            filterModels.clear();
                            if(list!=null){
                                filterModels.addAll(myNumberModel.getList());
                            }
                        }
                    }else {
                        // A null payload empties the list, even during a load-more.
                        filterModels.clear();
                    }
                    notifyData();
                }else {
                    // A server-side error leaves the list unchanged, steps page back only for a
                    // load-more, and shows the server's message.
                    if (isAdd) {
                        page--;
                    }
                    ToastUtil.showShort(responseInfo.getInfo());
                }

            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                // A network failure steps page back by one for a load-more, so the next attempt
                // repeats that page. The list is only redrawn, not changed.
                if (isAdd) {
                    page--;
                }
                notifyData();
            }

            @Override
            public void onFinished() {
                // Turns both ends back on and stops both spinners, undoing what HeadRefresh and
                // loadMore switched off.
                super.onFinished();
                listData.EnableHeadRrefresh(true);
                listData.EnableFootLoadMore(true);
                listData.HeadRrefreshEnd();
                listData.FootRrefreshEnd();
            }
        });
    }

    /**
     * 更换直属数据
     */
    private void changeUser() {
        // A busy indicator stays on until onFinished. The request asks for customers of the three
        // listed channel types served by currentCustomer, with FilterStop 1.
        setRefreshing(true);

        String url = API.Customer.getMyCustomerList();

        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ChannelType","省平台,县级商,零售商");
            jsonObject.put("ServiceCustomerId", this.currentCustomer.getCustomerId());
            jsonObject.put("FilterStop",1);
            params.addBodyParameter("data", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerModel,CustomerModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerModel,CustomerModel> responseInfo) {
                if (responseInfo.isOk()) {

                    // Dialog entries are the customer names in the same order as models, so the
                    // picked index maps straight back: choosing entry 1 selects models.get(1). An
                    // empty or missing list shows the account-disabled dialog instead.
                    List<CustomerModel> models=responseInfo.getDatas();
                    int size=models!=null?models.size():0;
                    if(size>0){
                        String[] stringItems = new String[size];
                        for (int i=0;i<size;i++) {
                            stringItems[i]=models.get(i).getCustomerName();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setItems(stringItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomerModel model=models.get(which);
                                if(model!=null){
                                    // The choice is stored in MApplication first, so that
                                    // onHiddenChanged, which compares against the stored user,
                                    // does not switch back.
                                    MApplication.setCircleUser(model);
                                    onChangeUser(model);
                                }
                            }
                        }).show();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("异常提示");
                        builder.setMessage("您的帐户已被停用或删除");
                        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }else {
                    ToastUtil.showShort(responseInfo.getInfo());
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                setRefreshing(false);
            }
        });
    }
    /**
     * Clears currentCustomer so that the next time the fragment becomes visible, onHiddenChanged
     * reloads through initData.
     */
    public void loginOut(){
        currentCustomer=null;
    }
}
