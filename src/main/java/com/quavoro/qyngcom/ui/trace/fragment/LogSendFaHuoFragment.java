/*
 * Shows scanned orders of type OrderType.发货单 from the local store. A tapped row opens
 * FaHuoScanDetailActivity, passing the order code, the order number and a scan flag.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.ui.trace.FaHuoScanDetailActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

/**
 * Function: 扫码成功发货单
 */
public class LogSendFaHuoFragment extends LogSendBaseFragment {

    @Override
    protected OrderType getOrderType() {
        return OrderType.发货单;
    }


    @Override
    protected void showListItem(ProductItemView holder, InventoryPrevSaleOrderModel orderModel) {
        Resources resources = getResources();
        String OrderNumber = orderModel.getOrderNumber();
        if (!orderModel.isApplyOrder()) {//非申请单，不显示单据编号
            OrderNumber = "";
        }
        holder.addItemViewByData(resources.getString(R.string.danjubianhao), OrderNumber);//单据编号
        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), orderModel.getCreateManName());//制单人员
        holder.addItemViewByData(resources.getString(R.string.shouhuojigou), orderModel.getReceiver());//收货机构
        // getUpdateTime must not be null here because longValue() is called on it; the time is
        // shown to the minute.
        String updateTimeStr = MyTimeUtils.toString(orderModel.getUpdateTime().longValue(), "yyyy-MM-dd HH:mm");
        holder.addItemViewByData("编辑日期", updateTimeStr);//时间
        holder.setBackgroundColor(Color.WHITE);


    }

    @Override
    public void onItemClick(InventoryPrevSaleOrderModel orderModel) {
        Intent intent = new Intent(ac, FaHuoScanDetailActivity.class);
        intent.putExtra("order_code", OrderType.发货单.getCode());
        // The order_id extra carries the order number, which is the same value the first row shows
        // for apply orders.
        intent.putExtra("order_id", orderModel.getOrderNumber());
        intent.putExtra("isscan", true);
        startActivity(intent);
    }

}
