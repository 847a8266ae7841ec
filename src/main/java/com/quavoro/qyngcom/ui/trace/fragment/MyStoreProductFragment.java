/*
 * Shows the current user's store inventory from STORE_LIST, with two totals above the list: a
 * count summed from scanNum and an actual stock summed from num. getStoreList sends the request,
 * and its callback hands the rows to LoadAdapter. LoadAdapter recomputes the totals and either
 * builds the adapter or swaps its data; the callback then sets the empty view from the adapter's
 * row count. The refresh spinner is turned on before the first request and off in onFinished, and
 * each swipe triggers another request. Tapping a row opens MyStoreDetailActivity with that row's
 * model.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.trace.MyStoreDetailActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyStoreProductFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Gets its adapter only after the first non-empty load and has none before that.
     */
    NoScrollListView list_store = null;
    TextView tv_sys_count;
    TextView tv_real_count;
    RefreshLayout refreshLayout = null;
    /**
     * Null until a load returns rows. After that it holds the rows currently shown, which
     * onItemClick reads by position.
     */
    AntiProComItemAdapter<InventoryStoreProductModel> adapter;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_mystore_product;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        list_store = (NoScrollListView) findViewById(R.id.list_store);
        list_store.setOnItemClickListener(this);
        tv_sys_count = (TextView) findViewById(R.id.tv_sys_count);
        tv_real_count = (TextView) findViewById(R.id.tv_real_count);

        refreshLayout.setRefreshing(true);
        getStoreList();
        list_store.setFocusable(false);

        supportNetErrorView();
    }

    /**
     * Both totals are reset to zero first, so a null or empty result shows 0 for each. Example:
     * rows with scanNum 12 and 8 and num 1 and 0.5 give sums of 20 and 1.5, which are passed
     * through NumberUtil.beautify with the units 个 and 箱.
     */
    private void LoadAdapter(List<InventoryStoreProductModel> datas) {
        tv_sys_count.setText(NumberUtil.beautify(0) + "  个");
        tv_real_count.setText(NumberUtil.beautify(0) + "  箱");
        // A null list and an empty list take the same path, and the counts stay at zero.
        if (datas != null && datas.size() > 0) {
            double systemCount = 0;
            double realCount = 0;
            // The sums are doubles, so fractional quantities add up without truncation.
            for (InventoryStoreProductModel data : datas) {
                systemCount += data.getScanNum();
                realCount += data.getNum();
            }
            tv_sys_count.setText(NumberUtil.beautify(systemCount) + "  个");
            tv_real_count.setText(NumberUtil.beautify(realCount) + "  箱");
            // The adapter is created on the first non-empty result and reused afterwards with
            // swapped data. An empty result clears the previous adapter's rows.
            if (adapter == null) {
                adapter = new AntiProComItemAdapter<InventoryStoreProductModel>(getContext(), datas) {

                    @Override
                    public void convert(ProductItemView holder, InventoryStoreProductModel model) {
                        holder.addItemViewByData("产品名称", model.getProductName());
                        holder.addItemViewByData("规格型号", model.getProSpecifications());
                        double scanNum = model.getScanNum();
                        double num = model.getNum();
                        // Per-row values use the same units as the totals: scanNum in 个 and num in
                        // 箱.
                        holder.addItemViewByData("箱码数量", "" + NumberUtil.beautify(scanNum), "个");
                        holder.addItemViewByData("实际库存", "" + NumberUtil.beautify(num), "箱");
                    }
                };
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }

            // Called on every non-empty load, including when the adapter already existed and only
            // its data was swapped.
            list_store.setAdapter(adapter);
        } else if (adapter != null) {
            // A fresh empty list replaces the old rows instead of leaving them on screen.
            adapter.setDatas(new ArrayList<InventoryStoreProductModel>());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取门店列表
     */
    public void getStoreList() {
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // The user's customer id is sent as a string built by concatenation.
        params.addBodyParameter("storeId", MApplication.getCircleUser().getCustomerId() + "");

        String url = API.Order.STORE_LIST;
        // Logs the endpoint and the parameters before each request.
        Out.e("URL:" + url);
        Out.e("params:" + params.toString());
        httpManagerS.send(url, params, new RequestCallBack<NetBean<?, InventoryStoreProductModel>>() {
            @Override
            public void onSuccess(NetBean<?, InventoryStoreProductModel> result) {
                if (result.isOk()) {
                    ArrayList<InventoryStoreProductModel> datas = result.getDatas();
                    // A null data array also goes through LoadAdapter, which treats it as empty.
                    LoadAdapter(datas);
                } else {
                    // On failure LoadAdapter is not called, so the previous rows and totals stay
                    // on screen.
                    ToastUtil.showShort(result.getInfo());
                }
                // Empty state follows the adapter's row count rather than this response alone. It
                // stays NO_DATA until some load has returned rows.
                if (adapter != null && adapter.getCount() > 0) {
                    showEmptyView(EmptyLayout.HIDE);
                } else {
                    showEmptyView(EmptyLayout.NO_DATA);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the spinner started by initView or by a swipe, whatever the outcome.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Each swipe issues a fresh request through the same path as the first load.
        getStoreList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after setAdapter, which runs only once adapter is non-null, so adapter
        // is set whenever a row can be clicked.
        InventoryStoreProductModel model = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MyStoreDetailActivity.class);
        intent.putExtra("InventoryStoreProductModel", model);
        startActivity(intent);
    }

}
