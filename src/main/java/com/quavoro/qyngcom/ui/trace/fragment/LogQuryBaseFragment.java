/*
 * Shared base for the log query lists. A row tap opens a detail screen chosen by the row's order
 * type, and the empty view always uses the same image and hint. Subclasses supply the filter
 * entity, the loader and the row layout.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.Intent;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.ui.trace.FaHuoOrderDetailActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoOrderDetailActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoOrderDetailActivity;

public class LogQuryBaseFragment extends MyOrderBaseFragment {


    @Override
    protected void onItemClick(InventoryPrevSaleOrderModel model) {
        // The order type arrives as a string, and Integer.parseInt throws NumberFormatException if
        // it is not a number. A code that matches none of the three branches below opens nothing.
        int orderType = Integer.parseInt(model.getOrderType());
        String OrderNumber = model.getOrderNumber();

        if( orderType == OrderType.发货单.getCode()){
            Intent intent = new Intent(getActivity(), FaHuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber", OrderNumber);
            // Every branch passes the same two extras, the order number and the code of
            // QueryTypeEnum.上传日志, so each detail screen receives the same keys.
            intent.putExtra("queryTypeEnum", QueryTypeEnum.上传日志.getCode());
            startActivity(intent);
        }else if (orderType ==OrderType.退货单.getCode()){

            Intent intent = new Intent(getActivity(),TuihuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber",OrderNumber);
            intent.putExtra("queryTypeEnum", QueryTypeEnum.上传日志.getCode());
            startActivity(intent);

        }else if( orderType ==OrderType.调货单.getCode()){

            Intent intent = new Intent(getActivity(),TiaohuoOrderDetailActivity.class);
            intent.putExtra("OrderNumber",OrderNumber);
            intent.putExtra("queryTypeEnum", QueryTypeEnum.上传日志.getCode());
            startActivity(intent);
        }
    }



    @Override
    protected void setEmptyInfo(int id , String info) {
        // The id and info arguments are not used; callers always get R.drawable.page_nodata with
        // R.string.empty_hint.
        super.setEmptyInfo(  R.drawable.page_nodata, getString(R.string.empty_hint));

    }


}
