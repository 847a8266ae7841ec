/*
 * Detail screen for a 退货申请单: it fills the hooks of OrderApplyDetailBaseActivity with the refund
 * labels, four rows per product line and a footer with the summed quantity and amount.
 */
package com.quavoro.qyngcom.ui.order;

import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.OrderType;

import java.util.List;

/**
 * 退货申请单详情 (web page name prev_refund_order_detail): per line 退货类型, 退货数量, 单价 and
 * 金额. No address or 发货方式: the goods go back to the receiver's store.
 */
public class RefundDetailActivity extends OrderApplyDetailBaseActivity {

    @Override
    protected OrderType getApplyType() {
        return OrderType.退货申请单;
    }

    @Override
    protected String getMechanismLabel() {
        return "退货机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "收货机构";
    }

    @Override
    protected String getProductsTitle() {
        return "退货明细";
    }

    @Override
    protected boolean needReceiveAddress() {
        return false;
    }

    @Override
    protected void fillProduct(LinearLayout rows, InventoryOrderDetailModel d) {
        // Each line gets four rows in this order: type, quantity, unit price, amount. Unlike the
        // ship detail, the quantity is never split into 出货 and 赠货.
        addRow(rows, getString(R.string.order_apply_refund_type), d.getRefundTypeName(), true);
        addRow(rows, "退货数量", quantity(d.getOrderQuantity()), true);
        addRow(rows, "单价", money(d.getProPrice()), true);
        addRow(rows, "金额", money(d.getTotalAmount()), true);
    }

    @Override
    protected void fillTotals(LinearLayout rows, List<InventoryOrderDetailModel> details) {
        // Both totals add up every line's stored values, not recomputed ones. For example, lines
        // with quantities 3 and 2 and amounts 30 and 16.5 give 5 and 46.5, and an empty list still
        // shows both rows at zero.
        double count = 0;
        double amount = 0;
        for (InventoryOrderDetailModel d : details) {
            count += d.getOrderQuantity();
            amount += d.getTotalAmount();
        }
        addRow(rows, getString(R.string.order_apply_total_count), quantity(count), true);
        addRow(rows, getString(R.string.order_apply_total_amount), money(amount), true);
    }
}
