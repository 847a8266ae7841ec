/*
 * Loads the circle customer's stock per warehouse and product from the server and shows it as
 * product cards with two totals above. onCreate binds the views, draws zero totals, then starts
 * the first load through HeadRefresh. Later loads come only from pull-down. loadStocks replaces
 * the stocks list that both the adapter and showTotals read, so the cards and totals are redrawn
 * together. A tapped row is passed whole to BoxInfoActivity.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库查询 (from DataSearchActivity): the stock of the circle customer being served, one row per
 * warehouse and product (Order.getUserStorePKList, /Service/InventoryVipCenter/GetUserStorePKList),
 * with the totals of scanned codes (个) and stock (箱) on top. A tap opens that product's box codes
 * in BoxInfoActivity.
 */
public class WareHouseActivity extends ToolBarActivity implements mListView.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * Total of ScanNum over all rows, shown in 个. tvRealCount holds the total of Num, shown in 箱.
     */
    private TextView tvSysCount;
    private TextView tvRealCount;
    private mListView listView;
    private final List<InventoryStoreProductModel> stocks = new ArrayList<>();
    private AntiProComItemAdapter<InventoryStoreProductModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house);
        setTitle(R.string.ware_house_title);
        // With no circle customer there is no CustomerId to query, so the screen closes before any
        // view is bound.
        if (MApplication.getCircleUser() == null) {
            ToastUtil.showShort("请选择您需要服务的客户");
            finish();
            return;
        }
        tvSysCount = findViewById(R.id.tv_sys_count);
        tvRealCount = findViewById(R.id.tv_real_count);
        listView = findViewById(R.id.lv_ware_house);
        listView.setOnLoadListener(this);
        // The server answers the whole stock at once: there is no next page.
        listView.EnableFootLoadMore(false);
        listView.getListView().setOnItemClickListener(this);
        adapter = new AntiProComItemAdapter<InventoryStoreProductModel>(this, stocks) {
            @Override
            public void convert(ProductItemView holder, InventoryStoreProductModel model) {
                holder.setBackgroundColor(Color.WHITE);
                holder.setIsExtend(true);
                holder.addItemViewByData("仓库名称", model.getStoreName());
                holder.addItemViewByData(getString(R.string.changpingmingcheng), model.getProductName());
                holder.addItemViewByData(getString(R.string.guigexinghao), model.getProSpecifications());
                // ScanNum is shown in 个 and Num in 箱. These same two fields are what showTotals
                // sums.
                holder.addItemViewByData("箱码数量", NumberUtil.beautify(model.getScanNum()), "个");
                holder.addItemViewByData("实际库存", NumberUtil.beautify(model.getNum()), "箱");
            }
        };
        listView.setAdapter(adapter);
        // Draws zero totals at once, because stocks is still empty here. The load started below
        // redraws them.
        showTotals();
        HeadRefresh();
    }

    /**
     * Sums of ScanNum and Num over the rows shown; zeros for an empty list.
     */
    private void showTotals() {
        // The sums are kept as doubles. For example, rows with ScanNum 12 and 8 and Num 1 and 0.5
        // give 20 and 1.5 before NumberUtil.beautify formats them.
        double scanTotal = 0;
        double stockTotal = 0;
        for (InventoryStoreProductModel model : stocks) {
            scanTotal += model.getScanNum();
            stockTotal += model.getNum();
        }
        tvSysCount.setText(NumberUtil.beautify(scanTotal) + "  个");
        tvRealCount.setText(NumberUtil.beautify(stockTotal) + "  箱");
    }

    private void loadStocks() {
        CustomerModel customer = MApplication.getCircleUser();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            // CustomerId goes as a string. It is "0" only if the circle customer was cleared after
            // onCreate's check.
            json.put("CustomerId", String.valueOf(customer == null ? 0 : customer.getCustomerId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter(API.Order.pr_strJson, json.toString());
        new HttpManagerS.Builder().build().send(API.Order.getUserStorePKList(), params,
                new RequestCallBack<NetBean<?, InventoryStoreProductModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryStoreProductModel> result) {
                        // A reply that arrives after the screen began finishing is dropped, so no
                        // list or totals are redrawn then.
                        if (isFinishing()) {
                            return;
                        }
                        // On a reply that is not ok, the previous rows and totals stay and only
                        // the server's message is toasted.
                        if (result.isOk()) {
                            stocks.clear();
                            if (result.getDatas() != null) {
                                stocks.addAll(result.getDatas());
                            }
                            adapter.notifyDataSetChanged();
                            // Totals are recomputed from the new rows so that they match the
                            // cards.
                            showTotals();
                            if (stocks.isEmpty()) {
                                listView.setEmptyTitel(getString(R.string.ware_house_empty));
                            }
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Closes the head spinner started by HeadRefresh, along with the foot one.
                        listView.HeadRrefreshEnd();
                        listView.FootRrefreshEnd();
                    }
                });
    }

    @Override
    public void HeadRefresh() {
        listView.setHeadRrefresh();
        loadStocks();
    }

    @Override
    public void loadMore() {
        // Paging is off, so this only closes the foot spinner.
        listView.FootRrefreshEnd();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside stocks are ignored.
        if (position < 0 || position >= stocks.size()) {
            return;
        }
        Intent intent = new Intent(this, BoxInfoActivity.class);
        // The whole row model goes under the key InventoryStoreProductModel. putExtra accepts it
        // only as a Serializable or Parcelable.
        intent.putExtra("InventoryStoreProductModel", stocks.get(position));
        startActivity(intent);
    }
}
