/*
 * Lists log records for OrderType.发货单. They are loaded through orderInteractorImpl.getLogQury
 * rather than the order list call, and a tap opens the detail screen chosen in
 * LogQuryBaseFragment. Each row shows the order number, creator and receiver, plus two date fields
 * taken from the same createTime value.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

/**
 * Function: 发货记录
 */
public class LogQuryFaHuoFragment extends LogQuryBaseFragment {


    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        orderInteractorImpl.getLogQury(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Keeps the base entity's other fields and sets the order type, QueryTypeEnum.管理 and
        // SearchTypeEnum.出库 as filters.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setOrderType(OrderType.发货单.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());
        mOrderTypeEntity.setSearchType(SearchTypeEnum.出库.getCode());
        return mOrderTypeEntity;
    }



    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        holder.addItemViewByData( resources.getString(R.string.danjubianhao) , model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan) , model.getCreateManName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.shouhuojigou) , model.getReceiver()).setTextColor(R.color.black);
        // The same createTime feeds two rows. Here it is formatted to a yyyy-MM-dd day, while the
        // shangchuanriqi row below receives the value exactly as getCreateTime returns it.
        String creatTime = MyTimeUtils.toString(model.getCreateTime(),"yyyy-MM-dd");
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi) ,creatTime).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.shangchuanriqi) , model.getCreateTime()).setTextColor(R.color.circle_zan);
        holder.setBackgroundColor(Color.WHITE);
    }

}
