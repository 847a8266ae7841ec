/*
 * Lists 发货单 orders under the 我的订单 query for every mark type, limited to the 入库 search type. It
 * fetches pages through the interactor held by the base class.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.widget.ProductItemView;

public  class MyOrderRuKuFragment extends MyOrderBaseFragment {

    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        // Results are handled by the base class's onGetOrderList and onFinished, because the
        // interactor was built with this fragment as its listener.
        orderInteractorImpl.getOrderList(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());// 状态全部
        mOrderTypeEntity.setOrderType(OrderType.发货单.getCode());// 发货单
        // The 入库 search-type code is the only field that differs from the All and ChuKu filters.
        mOrderTypeEntity.setSearchType( SearchTypeEnum.入库.getCode() );// 查询类型 入库
        mOrderTypeEntity.setQueryType(QueryTypeEnum.我的订单.getCode());  //我的订单

        return mOrderTypeEntity;
    }

    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        // Delegates unchanged, so rows use the base layout chosen by the filter's order type.
        super.setProductItemView(holder,model);
    }

}
