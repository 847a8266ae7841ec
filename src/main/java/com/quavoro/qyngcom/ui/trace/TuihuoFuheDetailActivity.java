/*
 * Read-only view of a reviewed return order: it shows the same return head as the two review
 * screens. Each row is an ItemFuheProductDetail built for OrderType.退货单, and no amount listener or
 * input check is added. getCheckUrl returns null, the only one of the three 退货 screens with no
 * URL.
 */
package com.quavoro.qyngcom.ui.trace;

import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.tracefuhe.HeadTuiHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemFuheProductDetail;

/**
 * des: 退货复核详情 (refund_order_detail): the reviewed 退货单 read-only. Extra data_ordernumber.
 */
public class TuihuoFuheDetailActivity extends FuheOrderBaseActivity {

    @Override
    protected OrderType getOrderType() {
        return OrderType.退货单;
    }

    @Override
    protected int getTitleRes() {
        return R.string.titel_trace_fuhe_detail_tuihuo;
    }

    @Override
    protected String getCheckUrl() {
        return null;
    }

    @Override
    protected View createHead(InventoryPrevSaleOrderModel model) {
        HeadTuiHuoView head = new HeadTuiHuoView(this);
        head.setData(model);
        return head;
    }

    @Override
    protected View createProductItem(InventoryOrderDetailModel line, int index) {
        ItemFuheProductDetail item = new ItemFuheProductDetail(this);
        item.initData(line, index, OrderType.退货单);
        return item;
    }

    @Override
    protected void updateSums() {
        // No row listener calls this again, so the total reflects the lines as loaded; lines of
        // 80.0 and 20.0 show 100.0.
        double total = 0;
        for (InventoryOrderDetailModel line : lines()) {
            total += line.getTotalAmount();
        }
        setSum(0, "退货总额", total);
        setSum(1, null, 0);
    }
}
