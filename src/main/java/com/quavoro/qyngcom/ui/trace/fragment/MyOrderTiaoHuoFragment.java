/*
 * Lists the user's own orders with the 区域内调货 search type and the 我的订单 query type, leaving the
 * other request fields as the base class sets them. Each row shows the order number, creator,
 * receiver, contact, mechanism, mechanism name and the creation date trimmed to a day. Its status
 * label and color come from the order's MarkTypeEnum.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

public class MyOrderTiaoHuoFragment extends MyOrderBaseFragment {

    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        orderInteractorImpl.getOrderList(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Only search type and query type are overridden; mark type and order type keep whatever
        // super.getOrderEntity() put in.
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setSearchType(SearchTypeEnum.区域内调货.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.我的订单.getCode());
        return mOrderTypeEntity;
    }

    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        Resources resources = getResources();
        // Formatted with the pattern "yyyy-MM-dd", so only the day of the creation time is shown.
        String creatTime = MyTimeUtils.toString(model.getCreateTime(), "yyyy-MM-dd");
        holder.addItemViewByData(resources.getString(R.string.danjubianhao), model.getOrderNumber()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), model.getCreateManName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.tiaorujigou), model.getReceiver()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getContact()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.tiaochujigou), model.getMechanism()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getMechanismName()).setTextColor(R.color.black);
        // The date row uses the circle_zan color, while every other row uses black.
        holder.addItemViewByData(resources.getString(R.string.xiadanriqi), creatTime).setTextColor(R.color.circle_zan);

        // The server-side mark type drives the status: the constant's name becomes the label text
        // and its getColor() the label color. getMarkTypeEnum() must not return null here, since
        // name() is called on it.
        MarkTypeEnum markTypeEnum = model.getMarkTypeEnum();
        holder.setStatusText(markTypeEnum.name());
        holder.setStatusColor(markTypeEnum.getColor());
        holder.setBackgroundColor(Color.WHITE);
    }
}
