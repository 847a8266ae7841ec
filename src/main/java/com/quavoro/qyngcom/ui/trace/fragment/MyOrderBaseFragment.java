/*
 * Shared base for paged order lists. It builds an OrderTypeEntity filter, asks OrderInteractorImpl
 * for pages, and renders the results through an adapter whose row layout follows the filter's
 * order type. Subclasses pick the filter by overriding getOrderEntity and start the fetch by
 * overriding loadData, which does nothing here. HeadRefresh resets to page 1 and loadMore moves to
 * the next page; onGetOrderList then replaces or extends orderModels, and onFinished ends both
 * refresh indicators. A tapped row opens a detail activity chosen from that row's own order type.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.trace.FaHuoOrderDetailActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoOrderDetailActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoOrderDetailActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderBaseFragment extends TraceListFragment implements AdapterView.OnItemClickListener, OrderListInteractorI {

    AntiProComItemAdapter<InventoryPrevSaleOrderModel> adapter;
    /**
     * Ensures initData builds the entity, interactor and adapter only once even if initView runs
     * again; the click listener and net-error support are still set on every call.
     */
    protected boolean isCreated = false;

    public Context context = null;
    /**
     * Last requested page, starting at 1. It is copied into orderTypeEntity before each load and
     * stepped back by onGetOrderList when a later page comes back empty.
     */
    public int PageIndex = 1; //页数
    OrderInteractorImpl orderInteractorImpl = null;
    /**
     * The filter sent with every load. Subclasses fill it in getOrderEntity, and
     * setOrderTypeEntity edits it in place.
     */
    public OrderTypeEntity orderTypeEntity = null;
    /**
     * Backing list shared with the adapter; it is only cleared or extended, never reassigned, so
     * every adapter that setAdapter builds sees the same data.
     */
    List<InventoryPrevSaleOrderModel> orderModels = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        listview.getListView().setOnItemClickListener(this);
        if (!isCreated) {
            initData();
            isCreated = true;
        }
        supportNetErrorView();
    }

    private void initData() {
        context = getContext();
        // getOrderEntity is a subclass hook, so the filter is ready before loading starts; context
        // is set first because setAdapter builds the adapter with it.
        orderTypeEntity = getOrderEntity();
        orderInteractorImpl = new OrderInteractorImpl(getActivity(), this);
        setAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which discards any pages added by loadMore.
        HeadRefresh();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        listview.setHeadRrefresh();

        // Both the field and the entity are reset: loadData sends the entity, and onGetOrderList
        // reads the field to choose between replacing and appending.
        PageIndex = 1;
        orderTypeEntity.setPageIndex(PageIndex);

        loadData(orderTypeEntity);
    }

    @Override
    public void loadMore() {
        // Example: after pages 1 and 2, this requests page 3; if page 3 comes back empty,
        // onGetOrderList turns load-more off and sets PageIndex back to 2.
        PageIndex++;
        orderTypeEntity.setPageIndex(PageIndex);
        loadData(orderTypeEntity);
    }

    @Override
    public void onScroll(int scrollY) {

    }

    @Override
    public void onGetOrderList(List<InventoryPrevSaleOrderModel> datas) {
        // A later page appends only non-empty results; a null or empty page marks the end of the
        // data.
        if (PageIndex > 1) {
            if (datas != null && !datas.isEmpty()) {
                orderModels.addAll(datas);
                adapter.notifyDataSetChanged();
            } else {
                listview.setHasLoadMore(false);
                PageIndex--;
            }
        } else {
            // Page 1 always replaces the list, and null or empty input leaves it empty, which
            // leads to the NO_DATA view below.
            orderModels.clear();
            if (datas != null && !datas.isEmpty()) {
                orderModels.addAll(datas);
            }
            adapter.notifyDataSetChanged();
        }
        // The empty view depends on the total across all loaded pages, not on the size of this
        // page.
        if (orderModels.size() > 0) {
            showEmptyView(EmptyLayout.HIDE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
        }
    }

    protected void setEmptyInfo(int id, String info) {
        listview.setEmptyTitel(info);
        listview.setEmptyImage(id);

    }

    @Override
    public void onFinished() {
        // Ends both refresh indicators no matter which kind of load just finished.
        listview.HeadRrefreshEnd();
        listview.FootRrefreshEnd();
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel orderModel) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is passed to the overridable onItemClick below.
        InventoryPrevSaleOrderModel model = adapter.getItem(position);
        onItemClick(model);
    }

    protected void onItemClick(InventoryPrevSaleOrderModel model) {
        // The row's order type string is parsed to an int and compared with the three OrderType
        // codes; any other code opens nothing. Each branch sends the order number and the current
        // filter's query type.
        int orderType = Integer.parseInt(model.getOrderType());
        String OrderNumber = model.getOrderNumber();
        if(orderType == OrderType.发货单.getCode()){
            Intent intent = new Intent(getActivity(), FaHuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber", OrderNumber);
            intent.putExtra("queryTypeEnum", orderTypeEntity.getQueryType());
            startActivity(intent);
        }else  if(orderType == OrderType.退货单.getCode()){
            Intent intent = new Intent(getActivity(), TuihuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber", OrderNumber);
            intent.putExtra("queryTypeEnum", orderTypeEntity.getQueryType());
            startActivity(intent);
        }else  if(orderType == OrderType.调货单.getCode()){
            Intent intent = new Intent(getActivity(), TiaohuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber", OrderNumber);
            intent.putExtra("queryTypeEnum", orderTypeEntity.getQueryType());
            startActivity(intent);

        }

    }

    /**
     * Empty default: a subclass that does not override this never fetches, and the list stays as
     * it is.
     */
    protected void loadData(OrderTypeEntity orderTypeEntity) {
    }

    /**设置订单条目显示样式*/
    protected void setProductItemView(ProductItemView holder,InventoryPrevSaleOrderModel model){
        Resources resources = getResources();
        // Only the date part of the creation time is shown.
        String creatTime = MyTimeUtils.toString(model.getCreateTime(), "yyyy-MM-dd");

        // The layout follows the filter's order type, not the row's own type, so all rows in one
        // list share one layout; a code outside the three adds no fields.
        if (orderTypeEntity.getOrderType() == OrderType.发货单.getCode()) {

            holder.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber());

            holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName());

            holder.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getReceiver());

            holder.addItemViewByData(resources.getString(R.string.xiadanriqi), creatTime);//创建时间

            MarkTypeEnum orderStatusEnum = model.getMarkTypeEnum();
            // The status text is the enum constant's name, and its colour comes from the same
            // enum.
            holder.setStatusText(orderStatusEnum.name());
            holder.setStatusColor(orderStatusEnum.getColor());
            holder.setBackgroundColor(Color.WHITE);

        } else if (orderTypeEntity.getOrderType() == OrderType.退货单.getCode()) {

            holder.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber());

            holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName());

            holder.addItemViewByData(resources.getString(R.string.tuihuojigou), model.getMechanism());

            holder.addItemViewByData(resources.getString(R.string.xiadanriqi), creatTime);//创建时间

            MarkTypeEnum orderStatusEnum = model.getMarkTypeEnum();
            holder.setStatusText(orderStatusEnum.name());
            holder.setStatusColor(orderStatusEnum.getColor());
            holder.setBackgroundColor(Color.WHITE);

        } else if (orderTypeEntity.getOrderType() == OrderType.调货单.getCode()) {
            holder.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber());

            holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName() );

            holder.addItemViewByData(resources.getString(R.string.tiaorujigou), model.getReceiver());

            holder.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getContact());

            holder.addItemViewByData(resources.getString(R.string.xiadanriqi), creatTime);//创建时间

            MarkTypeEnum markTypeEnum = model.getMarkTypeEnum();
            holder.setStatusText(markTypeEnum.name());
            holder.setStatusColor(markTypeEnum.getColor());
            holder.setBackgroundColor(Color.WHITE);
        }

    }

    /**加载订单类型实体*/
    protected OrderTypeEntity getOrderEntity() {
        OrderTypeEntity orderTypeEntity = new OrderTypeEntity();
        orderTypeEntity.setPageIndex(PageIndex);
        // The circle id is the current user's customer id, turned into a String by concatenation.
        orderTypeEntity.setCircleId(MApplication.getCircleUser().getCustomerId() + "");
        return orderTypeEntity;
    }

    public OrderTypeEntity getOrderTypeEntity() {
        return orderTypeEntity;
    }

    private void setAdapter() {
        // Each call builds a new adapter over the same orderModels and attaches it.
        // setOrderTypeEntity relies on this after an order-type change so rows are rebuilt with
        // the new layout.
        adapter = new AntiProComItemAdapter<InventoryPrevSaleOrderModel>(context, orderModels) {
            @Override
            public void convert(ProductItemView holder, InventoryPrevSaleOrderModel model) {
                setProductItemView(holder,model);
            }
        };
        listview.setAdapter(adapter);
    }

    public void setOrderTypeEntity(OrderTypeEntity orderTypeEntity) {
        // Collects whether any of four filter fields changed, so at most one HeadRefresh runs; for
        // example, changing both begin and end time triggers a single reload.
        boolean isrefresh = false;

        if (this.orderTypeEntity == null) {
            // Creates the held entity from getOrderEntity when this is called before initData has
            // run.
            this.orderTypeEntity = getOrderEntity();
        }
        //反馈状态
        if (this.orderTypeEntity.getMarkType() != orderTypeEntity.getMarkType()) {
            isrefresh = true;
            this.orderTypeEntity.setMarkType(orderTypeEntity.getMarkType());
        }
        //类型变化，加载出来的view要变化了
        if (this.orderTypeEntity.getOrderType() != orderTypeEntity.getOrderType()) {
            isrefresh = true;
            this.orderTypeEntity.setOrderType(orderTypeEntity.getOrderType());
            // A new adapter is needed because the row layout in setProductItemView branches on the
            // filter's order type.
            setAdapter();
        }
        //开始时间
        if (!this.orderTypeEntity.getBeginTime().equals(orderTypeEntity.getBeginTime())) {
            isrefresh = true;
            // The times are compared with equals, so a new but equal time string does not trigger
            // a reload.
            this.orderTypeEntity.setBeginTime(orderTypeEntity.getBeginTime());
        }
        //结束时间
        if (!this.orderTypeEntity.getEndTime().equals(orderTypeEntity.getEndTime())) {
            isrefresh = true;
            this.orderTypeEntity.setEndTime(orderTypeEntity.getEndTime());
        }

        if (isrefresh) {
            HeadRefresh();
        }
    }
}
