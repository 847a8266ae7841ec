/*
 * Supplies the FuheOrderBaseActivity overrides for a 调货单 that has already been reviewed. It builds
 * a HeadTiaoHuoView header, one ItemFuheProductDetail per detail line, and two totals. No change
 * listener is set on the items. getCheckUrl returns null here, while the office screen returns the
 * create-order URL.
 */
package com.quavoro.qyngcom.ui.trace;

import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.tracefuhe.HeadTiaoHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemFuheProductDetail;

/**
 * des: 调货复核详情 (allocation_order_detail): the reviewed 调货单 read-only, with its quantities,
 * prices, amounts and who reviewed it. Extra data_ordernumber.
 */
public class TiaohuoFuheDetailActivity extends FuheOrderBaseActivity {

    @Override
    protected OrderType getOrderType() {
        return OrderType.调货单;
    }

    @Override
    protected int getTitleRes() {
        return R.string.titel_trace_fuhe_detail_tiaohuo;
    }

    @Override
    protected String getCheckUrl() {
        return null;
    }

    @Override
    protected View createHead(InventoryPrevSaleOrderModel model) {
        HeadTiaoHuoView head = new HeadTiaoHuoView(this);
        head.setData(model, true, true);
        return head;
    }

    @Override
    protected View createProductItem(InventoryOrderDetailModel line, int index) {
        ItemFuheProductDetail item = new ItemFuheProductDetail(this);
        item.initData(line, index, OrderType.调货单);
        return item;
    }

    @Override
    protected void updateSums() {
        // Each total is a plain sum of the amounts already stored on the lines. For example, out
        // amounts 120 and 80 give a 调出总额 of 200.
        double out = 0, in = 0;
        for (InventoryOrderDetailModel line : lines()) {
            out += line.getOutAmount();
            in += line.getInputAmount();
        }
        // Slot 0 takes the outgoing total and slot 1 the incoming one. The labels are literal
        // text, not resources.
        setSum(0, "调出总额", out);
        setSum(1, "调入总额", in);
    }
}
