/*
 * Gives the base detail screen the transfer labels, one block of rows per order line and a totals
 * block. The 调出 rows and the 调出 total appear only when their values are above zero, so a line not
 * yet priced by finance shows only its 调入 side.
 */
package com.quavoro.qyngcom.ui.order;

import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.OrderType;

import java.util.List;

/**
 * 调货申请单详情 (web page name prev_allocation_order_detail): per line 调出数量, split into 调入数量
 * and 赠货数量 for products, 调入单价 and 调入金额; 调出单价 and 调出金额 once finance has filled
 * them in at review.
 */
public class AllotDetailActivity extends OrderApplyDetailBaseActivity {

    @Override
    protected OrderType getApplyType() {
        return OrderType.调货申请单;
    }

    @Override
    protected String getMechanismLabel() {
        return "调出机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "调入机构";
    }

    @Override
    protected String getProductsTitle() {
        return "调货明细";
    }

    @Override
    protected void fillProduct(LinearLayout rows, InventoryOrderDetailModel d) {
        addRow(rows, "调出数量", quantity(d.getOrderQuantity()), true);
        // Received and free quantities are listed only when isSplit holds for the line.
        if (isSplit(d)) {
            addRow(rows, "调入数量", quantity(d.getProductQuantity()), true);
            addRow(rows, getString(R.string.order_apply_premium_quantity), quantity(d.getPremiumQuantity()), true);
        }
        addRow(rows, "调入单价", money(d.getInputPrice()), true);
        addRow(rows, "调入金额", money(d.getInputAmount()), true);
        if (d.getOutPrice() > 0) {
            addRow(rows, "调出单价", money(d.getOutPrice()), true);
            addRow(rows, "调出金额", money(d.getOutAmount()), true);
        }
    }

    @Override
    protected void fillTotals(LinearLayout rows, List<InventoryOrderDetailModel> details) {
        // Sums over all lines: 调入金额 100 and 50.5 give 150.5. An empty list shows 0 as the 调入
        // total, and the 调出 total stays hidden while its sum is 0.
        double in = 0;
        double out = 0;
        for (InventoryOrderDetailModel d : details) {
            in += d.getInputAmount();
            out += d.getOutAmount();
        }
        addRow(rows, getString(R.string.order_apply_in_total), money(in), true);
        if (out > 0) {
            addRow(rows, getString(R.string.order_apply_out_total), money(out), true);
        }
    }
}
