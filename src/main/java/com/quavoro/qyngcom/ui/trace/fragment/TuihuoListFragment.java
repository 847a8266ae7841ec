/*
 * Lists 退货单 orders under the 管理 query type, with the 出库 search type and all mark types. Each row
 * shows the order number, creator, the model's mechanism under the tuihuojigou label, and the
 * creation time. The status comes from traceOrderDBI, a local store created in initView, which
 * reports whether each order number has been scanned.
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

public class TuihuoListFragment extends MyOrderBaseFragment {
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
        // All four request fields are fixed here and override what super.getOrderEntity() set.
        // Only the order type differs from TiaohuoListFragment.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());
        mOrderTypeEntity.setOrderType(OrderType.退货单.getCode());
        mOrderTypeEntity.setSearchType(SearchTypeEnum.出库.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());
        return mOrderTypeEntity;
    }

    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        holder.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName()).setTextColor(R.color.black);
        // The organization shown is the model's mechanism, not the receiver shown for transfer
        // orders.
        holder.addItemViewByData(resources.getString(R.string.tuihuojigou), model.getMechanism()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi), model.getCreateTime()).setTextColor(R.color.circle_zan);

        // A scanned order becomes 未提交 and an unscanned one 未扫描. The server mark type is ignored,
        // so only these two statuses can appear in this list.
        MarkTypeEnum orderStatusEnum = traceOrderDBI.hasScaned(model.getOrderNumber()) ? MarkTypeEnum.未提交 : MarkTypeEnum.未扫描;
        holder.setStatusText(orderStatusEnum.name());
        holder.setStatusColor(orderStatusEnum.getColor());
        holder.setBackgroundColor(Color.WHITE);
    }
}
