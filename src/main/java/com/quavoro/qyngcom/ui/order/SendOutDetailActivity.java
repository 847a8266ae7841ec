/*
 * Detail screen for a 发货申请单: it fills the hooks of OrderApplyDetailBaseActivity with the shipping
 * labels, up to seven rows per product line and a footer with the summed quantity and amount.
 */
package com.quavoro.qyngcom.ui.order;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.OrderType;

import java.util.List;

/**
 * 发货申请单详情 (web page name prev_sale_order_detail): per line 发货数量, split into 出货数量 and
 * 赠货数量 for products, 单价, 金额, the receiver's 协议价格 and the stock seen when applying.
 */
public class SendOutDetailActivity extends OrderApplyDetailBaseActivity {

    @Override
    protected OrderType getApplyType() {
        return OrderType.发货申请单;
    }

    @Override
    protected String getMechanismLabel() {
        return "发货机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "收货机构";
    }

    @Override
    protected String getProductsTitle() {
        return "发货明细";
    }

    @Override
    protected void fillProduct(LinearLayout rows, InventoryOrderDetailModel d) {
        addRow(rows, "发货数量", quantity(d.getOrderQuantity()), true);
        // The 出货 and 赠货 rows appear only when isSplit holds for the line; otherwise 发货数量 stands
        // alone.
        if (isSplit(d)) {
            addRow(rows, "出货数量", quantity(d.getProductQuantity()), true);
            addRow(rows, getString(R.string.order_apply_premium_quantity), quantity(d.getPremiumQuantity()), true);
        }
        addRow(rows, "单价", money(d.getProPrice()), true);
        addRow(rows, "金额", money(d.getTotalAmount()), true);
        // A zero or negative agreed price counts as no agreement, and a null or empty stock text
        // counts as no stock seen, so neither row is shown in those cases.
        if (d.getAgreePrice() > 0) {
            addRow(rows, getString(R.string.order_apply_agree_price), money(d.getAgreePrice()), true);
        }
        if (!TextUtils.isEmpty(d.getProInventory())) {
            addRow(rows, getString(R.string.order_apply_store_total), d.getProInventory(), true);
        }
    }

    @Override
    protected void fillTotals(LinearLayout rows, List<InventoryOrderDetailModel> details) {
        // The count sums 发货数量 only, so a split line adds its quantity once, not its 出货 and 赠货
        // parts separately. An empty list shows both totals at zero.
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
