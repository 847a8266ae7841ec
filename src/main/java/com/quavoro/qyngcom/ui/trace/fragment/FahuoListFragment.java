/*
 * Lists orders of type OrderType.发货单 in a MyOrderBaseFragment list, fetched through
 * orderInteractorImpl.getOrderList with a filter entity whose mark, search and query types are
 * fixed here. Each row shows four labelled fields and a status read from a local store. The status
 * lookup uses the row's order number in traceOrderDBI, so that object must exist before any row is
 * bound; initView creates it after the base view is set up.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.widget.ProductItemView;

public class FahuoListFragment extends MyOrderBaseFragment {

    /**
     * Local scan record store that is read while rows are bound; it stays null until initView
     * runs.
     */
    TraceOrderDBI traceOrderDBI;


    @Override
    protected void initView() {
        super.initView();
        traceOrderDBI = new TraceOrderDBImpl();
    }


    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        orderInteractorImpl.getOrderList(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Starts from the base entity and overwrites only these four filters, so other fields such
        // as paging keep the values the base set.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();

        mOrderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());
        mOrderTypeEntity.setOrderType(OrderType.发货单.getCode());
        mOrderTypeEntity.setSearchType(SearchTypeEnum.全部.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());
        return mOrderTypeEntity;
    }


    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        holder.addItemViewByData( resources.getString(R.string.danjubianhao) , model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan) , model.getCreateManName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.shouhuojigou) , model.getReceiver()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi) , model.getCreateTime()).setTextColor(R.color.circle_zan);

        // An order number already recorded as scanned shows MarkTypeEnum.未提交, and any other shows
        // 未扫描; the enum's name becomes the status text and its color the status color.
        MarkTypeEnum orderStatusEnum=
                traceOrderDBI.hasScaned(model.getOrderNumber())?MarkTypeEnum.未提交: MarkTypeEnum.未扫描;
        holder.setStatusText(orderStatusEnum.name());
        holder.setStatusColor(orderStatusEnum.getColor());
        holder.setBackgroundColor(Color.WHITE);
    }


}
