/*
 * Lists log records for OrderType.退货单 through orderInteractorImpl.getLogQury, with taps and the
 * empty view handled by LogQuryBaseFragment. Rows show the order number and creator, the mechanism
 * field under tuihuojigou, and createTime both as a day and as a raw value.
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
 * Function: 退货记录
 */
public class LogQuryTuiHuoFragment extends LogQuryBaseFragment {


    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        orderInteractorImpl.getLogQury(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Only the order type and QueryTypeEnum.管理 are set; the search type stays as the base
        // entity has it.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setOrderType(OrderType.退货单.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());

        return mOrderTypeEntity;
    }

    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        holder.addItemViewByData( resources.getString(R.string.danjubianhao) , model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan) , model.getCreateManName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.tuihuojigou) , model.getMechanism()).setTextColor(R.color.black);
        // The day-only string is formatted with yyyy-MM-dd, while the shangchuanriqi row below
        // takes createTime unformatted in the circle_zan color.
        String creatTime = MyTimeUtils.toString(model.getCreateTime(),"yyyy-MM-dd");
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi) ,creatTime).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.shangchuanriqi) , model.getCreateTime()).setTextColor(R.color.circle_zan);
        holder.setBackgroundColor(Color.WHITE);
    }


}
