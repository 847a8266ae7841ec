/*
 * Lists log records for OrderType.调货单 through orderInteractorImpl.getLogQury and reuses the base
 * class for row taps and the empty view. Rows show the order number and creator, the receiver
 * under tiaorujigou, the contact under kehumingcheng, and createTime twice.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

/**
 * Function: 调货记录
 */
public class LogQuryTiaoHuoFragment extends LogQuryBaseFragment {


    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
     orderInteractorImpl.getLogQury(orderTypeEntity);
    }


    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Unlike the 发货单 log, no search type is set here, so whatever value the base entity holds
        // is sent.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setOrderType(OrderType.调货单.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());
        return mOrderTypeEntity;
    }



    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        holder.addItemViewByData( resources.getString(R.string.danjubianhao) , model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan) , model.getCreateManName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.tiaorujigou) , model.getReceiver()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.kehumingcheng) , model.getContact()).setTextColor(R.color.black);
        // createTime is shown once cut to a yyyy-MM-dd day, and once, in the circle_zan color,
        // exactly as getCreateTime returns it.
        String creatTime = MyTimeUtils.toString(model.getCreateTime(),"yyyy-MM-dd");
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi) ,creatTime).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.shangchuanriqi) , model.getCreateTime()).setTextColor(R.color.circle_zan);
        holder.setBackgroundColor(Color.WHITE);
    }


}
