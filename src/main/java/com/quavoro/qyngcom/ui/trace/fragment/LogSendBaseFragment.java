/*
 * Base list for orders that are already scanned and kept locally. Rows come from
 * traceOrderDBI.getOrderScanedList for the type given by getOrderType, not from the network. There
 * is no paging, so load-more is turned off, and a pull-down or any onResume simply rereads the
 * whole list. Subclasses choose the order type, draw each row in showListItem and handle taps in
 * onItemClick; both hooks do nothing here.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 基类 扫码成功的单
 */
public class LogSendBaseFragment extends TraceListFragment {

    protected AntiProComItemAdapter<InventoryPrevSaleOrderModel> adapter;
    /**
     * Created in init and shared with the adapter. loadDatas refills it in place, so the adapter
     * keeps working on the same list.
     */
    private List<InventoryPrevSaleOrderModel> orderModels;
    private TraceOrderDBI traceOrderDBI;

    @Override
    protected void initView() {
        super.initView();
        listview.EnableFootLoadMore(false);
        listview.EnableHeadRrefresh(true);
        listview.setHasLoadMore(false);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
    }

    private void init() {
        traceOrderDBI = new TraceOrderDBImpl();
        orderModels = new ArrayList<InventoryPrevSaleOrderModel>();
        //建立适配器，ProductItemView在AntiProComItemAdapter的convert中处理数据显示实现
        adapter = new AntiProComItemAdapter<InventoryPrevSaleOrderModel>(ac, orderModels) {
            @Override
            public void convert(ProductItemView holder, InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
                showListItem(holder, inventoryPrevSaleOrderModel);
            }
        };

        //设置适配器
        listview.setAdapter(adapter);


        listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores positions that have no matching order in the list before passing the
                // tapped order to the onItemClick hook.
                if (orderModels != null && position < orderModels.size()) {
                    InventoryPrevSaleOrderModel prevSaleOrderModel = orderModels.get(position);
                    LogSendBaseFragment.this.onItemClick(prevSaleOrderModel);
                }
            }
        });

    }


    protected void loadDatas() {
        // A null result from the store is treated like an empty one: the list stays empty and the
        // no-data view is shown.
        List<InventoryPrevSaleOrderModel> scanedList = traceOrderDBI.getOrderScanedList(getOrderType());
        //订单列表清空，重新填充
        orderModels.clear();
        if (scanedList != null) {
            orderModels.addAll(scanedList);
        }
        adapter.notifyDataSetChanged();

        if (orderModels.size() > 0) {
            showEmptyView(EmptyLayout.HIDE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
        }

        // Ends the pull-down indicator even when called from onResume, because the store read has
        // already returned by this point.
        listview.HeadRrefreshEnd();
    }

    protected OrderType getOrderType() {
        // Default order type used when a subclass does not override this method.
        return OrderType.发货单;
    }

    @Override
    public void HeadRefresh() {
        listview.setHeadRrefresh();
        loadDatas();
    }


    protected void setEmptyInfo(int id, String info) {
        listview.setEmptyTitel( info );
        listview.setEmptyImage( id );
    }


    protected void showListItem(ProductItemView holder, InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {

    }

    public void onItemClick(InventoryPrevSaleOrderModel orderModel) {

    }
}
