/*
 * Shows one order line as label/value rows chosen by order type. It reuses HeadFuheBaseView's
 * static row builder, so detail rows match head rows. Quantities go through FuheViewUtil.quantity
 * with the line, and prices and amounts through FuheViewUtil.money.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.OrderType;

/**
 * Read-only product line of a review detail screen; its rows depend on the order kind:
 * 调货 (out / in quantities, prices and amounts, gift quantity), 退货 (refund type, quantity, price,
 * amount) or 发货 (ordered, shipped and gift quantities, price, amount).
 */
public class ItemFuheProductDetail extends ItemFuheProductBase {

    private final LinearLayout llRows;

    public ItemFuheProductDetail(Context context) {
        super(context, R.layout.item_order_fuhe_product_detail);
        llRows = findViewById(R.id.ll_fuhe_product_rows);
    }

    /**
     * orderType: any of the 发货 / 退货 / 调货 types, apply or not.
     */
    public void initData(InventoryOrderDetailModel model, int index, OrderType orderType) {
        bindHead(model, "产品明细(" + index + ")");
        // Clearing first lets the same view be bound again without duplicating rows.
        llRows.removeAllViews();
        // Any type other than the four 调货/退货 values, including null, falls through to the 发货
        // branch.
        if (orderType == OrderType.调货单 || orderType == OrderType.调货申请单) {
            row("调出数量", FuheViewUtil.quantity(model.getOrderQuantity(), model));
            row("调出单价", FuheViewUtil.money(model.getOutPrice()));
            row("调出金额", FuheViewUtil.money(model.getOutAmount()));
            // 调入 uses ProductQuantity, while 调出 uses OrderQuantity.
            row("调入数量", FuheViewUtil.quantity(model.getProductQuantity(), model));
            row("调入单价", FuheViewUtil.money(model.getInputPrice()));
            row("调入金额", FuheViewUtil.money(model.getInputAmount()));
            row("赠货数量", FuheViewUtil.quantity(model.getPremiumQuantity(), model));
        } else if (orderType == OrderType.退货单 || orderType == OrderType.退货申请单) {
            // The refund type row is left out when the name is null or empty; every other row
            // always appears.
            if (!TextUtils.isEmpty(model.getRefundTypeName())) {
                row("退货类型", model.getRefundTypeName());
            }
            row("退货数量", FuheViewUtil.quantity(model.getOrderQuantity(), model));
            row("退货单价", FuheViewUtil.money(model.getProPrice()));
            row("退货金额", FuheViewUtil.money(model.getTotalAmount()));
        } else {
            row("发货数量", FuheViewUtil.quantity(model.getOrderQuantity(), model));
            row("出货数量", FuheViewUtil.quantity(model.getProductQuantity(), model));
            row("赠货数量", FuheViewUtil.quantity(model.getPremiumQuantity(), model));
            row("单价", FuheViewUtil.money(model.getProPrice()));
            // The agreed price is shown only when positive, as on the editable 发货 line.
            if (model.getAgreePrice() > 0) {
                row("协议价", FuheViewUtil.money(model.getAgreePrice()));
            }
            row("金额", FuheViewUtil.money(model.getTotalAmount()));
        }
    }

    private void row(String label, CharSequence value) {
        // Each row fetches an inflater from the view's context.
        HeadFuheBaseView.addRow(llRows, LayoutInflater.from(getContext()), label, value);
    }
}
