/*
 * Shows a refreshable list of locally stored inventory-count records that have at least one scan,
 * and opens a scanning screen for the tapped record. init creates the store access object, the
 * backing list and an adapter whose convert fills each row with four labelled fields. The backing
 * list is shared by the adapter and the click listener. loadDatas rebuilds that list in place on
 * every onResume and HeadRefresh, so the adapter always renders the same list instance. A click
 * sends the record's id under "id_key" to one of two activities, chosen by AppConfig.isGunScan().
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanPanKuActivity;
import com.quavoro.qyngcom.base.AppConfig;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.ui.trace.QrScanPanKuActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class LogSendPanKuFragment extends TraceListFragment {

    /**
     * Row adapter over storeProductModels; created in init and notified by loadDatas after each
     * rebuild.
     */
    protected AntiProComItemAdapter<InventoryStoreProductModel> adapter;

    private TraceStoreDBI traceStoreDBI;

    /**
     * Backing list shared by the adapter and the click listener; it is cleared and refilled in
     * place and never reassigned, so the adapter keeps showing current data.
     */
    private List<InventoryStoreProductModel> storeProductModels;

    @Override
    protected void initView() {
        super.initView();
        listview.EnableFootLoadMore(false);
        listview.EnableHeadRrefresh(true);
        // init must run after super.initView because it attaches the adapter and click listener to
        // listview; loadDatas later needs the three fields it creates.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
    }

    private void init() {
        traceStoreDBI = new TraceStoreDBImpl();
        storeProductModels = new ArrayList<>();
        // Each row gets four label/value pairs in a fixed order, and the long update time is
        // formatted with second precision.
        adapter = new AntiProComItemAdapter<InventoryStoreProductModel>(ac, storeProductModels) {
            @Override
            public void convert(ProductItemView holder, InventoryStoreProductModel inventoryPrevSaleOrderModel) {
                holder.addItemViewByData("盘库人员", inventoryPrevSaleOrderModel.getCreateManName());

                holder.addItemViewByData("产品名称", inventoryPrevSaleOrderModel.getProductName());

                holder.addItemViewByData("规格型号", inventoryPrevSaleOrderModel.getProSpecifications());

                long updateTime = inventoryPrevSaleOrderModel.getUpdateTime();
                String time = MyTimeUtils.toString(updateTime, "yyyy-MM-dd HH:mm:ss");
                holder.addItemViewByData("盘库日期", time);
                holder.setBackgroundColor(Color.WHITE);
            }
        };
        listview.setAdapter(adapter);
        listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check drops a click whose position is past the list, for example
                // position 4 after a reload shrank the list from 5 records to 3.
                if (storeProductModels != null && position < storeProductModels.size()) {
                    InventoryStoreProductModel storeProductModel = storeProductModels.get(position);
                    int storeProId = storeProductModel.getId();
                    /** 执行跳转到扫描列表 **/
                    Intent intent = new Intent(ac, AppConfig.isGunScan() ? GunScanPanKuActivity.class : QrScanPanKuActivity.class);
                    // The record's int id travels under "id_key" to whichever scan activity
                    // AppConfig.isGunScan() selected on the line above.
                    intent.putExtra("id_key", storeProId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Clears the list, keeps only scanned records, notifies the adapter, then shows the list
     * or the empty view. A null result from the store leaves the list empty.
     */
    protected void loadDatas() {
        List<InventoryStoreProductModel> scanedList = traceStoreDBI.getScanedList();
        storeProductModels.clear();
        if (scanedList != null) {
            for (int i = 0; i < scanedList.size(); i++) {
                InventoryStoreProductModel storeProductModel = scanedList.get(i);
                // Example: scan counts 0, 2, 0, 1 keep only the second and fourth records, so two
                // rows show and the empty view is hidden.
                if (storeProductModel.getScanNum() > 0) {
                    storeProductModels.add(storeProductModel);
                }
            }
        }
        // The notify must follow the clear and refill, because the adapter holds this same list
        // object.
        adapter.notifyDataSetChanged();
        if (storeProductModels.size() > 0) {
            showEmptyView(EmptyLayout.HIDE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
        }
        // Ends the head-refresh state whether loadDatas was reached from onResume or from
        // HeadRefresh.
        listview.HeadRrefreshEnd();
    }

    @Override
    public void HeadRefresh() {
        // Puts the list into its head-refresh state first; loadDatas runs synchronously and ends
        // that state as its last step.
        listview.setHeadRrefresh();
        loadDatas();
    }


}
