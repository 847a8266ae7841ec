/*
 * Shows a single, unpaged list of products from GetUserNonStoreList for the current user's
 * customer id, each row giving product name, specification and total quantity in 箱. initView binds
 * the adapter to productModels once, and each load then replaces that list's contents in place and
 * notifies the adapter, so the callback and the adapter share one list object. Pull-to-refresh and
 * onRefreshData both go through HeadRefresh, which resets isAdd before requesting. The request's
 * onFinished stops both the header and the footer indicators.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.graphics.Color;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyStoreOtherFragment extends BaseFragment implements mListView.OnLoadListener {
    mListView listView;
    /**
     * Only ever set to false in this fragment, so each successful response replaces the list
     * rather than appending to it.
     */
    boolean isAdd;
    /**
     * Must stay the same instance: the adapter is built on it and sees changes only through
     * clear/addAll followed by notifyDataSetChanged.
     */
    List<InventoryStoreProductModel> productModels = new ArrayList<>();
    AntiProComItemAdapter<InventoryStoreProductModel> adapter;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_mystore_other;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (mListView) findViewById(R.id.listview);

        adapter = new AntiProComItemAdapter<InventoryStoreProductModel>(getContext(), productModels) {
            @Override
            public void convert(ProductItemView holder, InventoryStoreProductModel model) {
                // Rows are not expandable and get a white background.
                holder.setIsExtend(false);
                holder.setBackgroundColor(Color.WHITE);
                holder.addItemViewByData("产品名称", model.getProductName());
                holder.addItemViewByData("规格型号", model.getProSpecifications());
                double num = model.getNum();
                // The beautified total is passed with the unit as a separate argument.
                holder.addItemViewByData("合计数量", "" + NumberUtil.beautify(num), "箱");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        // Footer load-more is off, so the whole list comes from one request.
        listView.EnableFootLoadMore(false);
        listView.setHeadRrefresh();

        supportNetErrorView();
        // The first load runs after the list, adapter and listener are wired, so the response can
        // be rendered as soon as it arrives.
        HeadRefresh();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        isAdd = false;
        getStoreList();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onScroll(int scrollY) {

    }


    /**
     * 获取门店列表
     */
    public void getStoreList() {
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // The user's customer id is sent as the storeId body parameter, turned into a string by
        // concatenation.
        params.addBodyParameter("storeId", MApplication.getCircleUser().getCustomerId() + "");

        String url = API.Order.GetUserNonStoreList;
        httpManagerS.send(url, params, new RequestCallBack<NetBean<?, InventoryStoreProductModel>>() {
            @Override
            public void onSuccess(NetBean<?, InventoryStoreProductModel> result) {
                if (result.isOk()) {
                    ArrayList<InventoryStoreProductModel> datas = result.getDatas();
                    // With isAdd false, the old rows are cleared first. A null data array leaves
                    // the list empty rather than failing.
                    if (!isAdd) {
                        productModels.clear();
                        if (datas != null)
                            productModels.addAll(datas);
                    }
                    // Notified in every successful case, including when the list was just emptied.
                    adapter.notifyDataSetChanged();
                } else {
                    // On a server-side failure the previous rows are kept and only the message is
                    // shown.
                    ToastUtil.showShort(result.getInfo());
                }

                // Empty state is decided from the list after either branch.
                if (productModels.size() > 0) {
                    showEmptyView(EmptyLayout.HIDE);
                } else {
                    showEmptyView(EmptyLayout.NO_DATA);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both indicators are stopped here whether the request succeeded or failed.
                listView.FootRrefreshEnd();
                listView.HeadRrefreshEnd();
            }
        });
    }

    private void setEmptyInfo(int id, String info) {
        listView.setEmptyTitel(info);
        listView.setEmptyImage(id);
    }
}
