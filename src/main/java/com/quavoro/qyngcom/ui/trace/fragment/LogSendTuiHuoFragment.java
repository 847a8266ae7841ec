/*
 * Supplies the 退货单 variant of LogSendBaseFragment: the order type it reports, a row layout that
 * shows the mechanism instead of receiver and contact, and the scan-detail screen that a tap
 * opens.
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

public class LogSendTuiHuoFragment extends LogSendBaseFragment {


    @Override
    protected OrderType getOrderType() {
        return OrderType.退货单;
    }

    @Override
    protected void showListItem(ProductItemView holder, InventoryPrevSaleOrderModel orderModel) {

        Resources resources = getResources();

        // A non-apply order still gets the order-number row, but with an empty value, so all rows
        // line up.
        String OrderNumber = orderModel.getOrderNumber();
        if (!orderModel.isApplyOrder()){
            OrderNumber = "";
        }
        holder.addItemViewByData(resources.getString(R.string.danjubianhao), OrderNumber);

        holder.addItemViewByData(resources.getString(R.string.zhidanrenyuan), orderModel.getCreateManName() );

        holder.addItemViewByData(resources.getString(R.string.tuihuojigou), orderModel.getMechanism());

        // Minute-precision edit date, the same pattern the 调货单 fragment uses.
        String updateTimeStr = MyTimeUtils.toString(orderModel.getUpdateTime(), "yyyy-MM-dd HH:mm");
        holder.addItemViewByData("编辑日期", updateTimeStr);

        holder.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onItemClick(InventoryPrevSaleOrderModel orderModel) {
        /** 执行跳转到扫描列表 **/
        Intent intent = new Intent(ac,FaHuoScanDetailActivity.class);
        // Same extras as the 调货单 fragment except for the type code; the real order number is sent
        // even when the row showed it blank.
        intent.putExtra("order_code", OrderType.退货单.getCode());
        intent.putExtra("order_id", orderModel.getOrderNumber());
        intent.putExtra("isscan",true);
        startActivity(intent);
    }

}
