package com.quavoro.qyngcom.ui.trace.v2.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged order list of the trace v2 screens (layout fragment_trace_v2_list). Subclasses pin the
 * filter in getOrderEntity, send the request in loadData, hand the page to onGetOrderList and end
 * the spinners with onHeadRrefreshEnd. Pages are 1-based; every resume reloads page 1.
 */
public abstract class MyOrderBaseFragment extends BaseFragment implements mListView.OnLoadListener, AdapterView.OnItemClickListener {

    protected mListView listview;
    protected OrderTypeEntity orderTypeEntity;
    protected int PageIndex = 1;
    protected final List<InventoryPrevSaleOrderModel> orderModels = new ArrayList<>();
    protected AntiProComItemAdapter<InventoryPrevSaleOrderModel> adapter;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_trace_v2_list;
    }

    @Override
    protected void initView() {
        super.initView();
        listview = (mListView) findViewById(R.id.listview);
        listview.setOnLoadListener(this);
        listview.EnableHeadRrefresh(true);
        listview.EnableFootLoadMore(true);
        listview.setEmptyTitel(getString(R.string.empty_no_data));
        listview.getListView().setOnItemClickListener(this);
        if (orderTypeEntity == null) {
            orderTypeEntity = getOrderEntity();
        }
        adapter = new AntiProComItemAdapter<InventoryPrevSaleOrderModel>(getContext(), orderModels) {
            @Override
            public void convert(ProductItemView holder, InventoryPrevSaleOrderModel model) {
                setProductItemView(holder, model);
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        listview.setHeadRrefresh();
        listview.setHasLoadMore(true);
        PageIndex = 1;
        orderTypeEntity.setPageIndex(PageIndex);
        loadData(orderTypeEntity);
    }

    @Override
    public void loadMore() {
        PageIndex++;
        orderTypeEntity.setPageIndex(PageIndex);
        loadData(orderTypeEntity);
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    /**
     * Page 1 replaces the list; a later page is appended, and an empty later page ends load-more
     * and steps PageIndex back.
     */
    protected void onGetOrderList(List<InventoryPrevSaleOrderModel> datas) {
        if (PageIndex > 1) {
            if (datas != null && !datas.isEmpty()) {
                orderModels.addAll(datas);
            } else {
                listview.setHasLoadMore(false);
                PageIndex--;
            }
        } else {
            orderModels.clear();
            if (datas != null) {
                orderModels.addAll(datas);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the head and foot spinners, whichever request finished.
     */
    protected void onHeadRrefreshEnd() {
        listview.HeadRrefreshEnd();
        listview.FootRrefreshEnd();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < orderModels.size()) {
            onItemClick(orderModels.get(position));
        }
    }

    /**
     * The filter of page 1: page index and the circle customer's id; subclasses add the rest.
     */
    protected OrderTypeEntity getOrderEntity() {
        OrderTypeEntity entity = new OrderTypeEntity();
        entity.setPageIndex(PageIndex);
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            entity.setCircleId(String.valueOf(circleUser.getCustomerId()));
        }
        return entity;
    }

    /**
     * Sends the list request for the filter.
     */
    protected abstract void loadData(OrderTypeEntity orderTypeEntity);

    /**
     * An order row was tapped.
     */
    protected abstract void onItemClick(InventoryPrevSaleOrderModel orderModel);

    /**
     * Fills the card of one order.
     */
    protected abstract void setProductItemView(ProductItemView prodView, InventoryPrevSaleOrderModel itemData);
}
