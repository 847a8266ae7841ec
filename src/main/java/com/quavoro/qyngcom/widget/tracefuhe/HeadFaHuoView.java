/*
 * Fills the review head of a shipping order from one InventoryPrevSaleOrderModel. It uses the
 * builders of HeadFuheBaseView in a fixed order: order block, sender, receiver, optional delivery
 * section, review block.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.util.AttributeSet;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;

/**
 * 发货复核 head: order block, 发货方, 收货方, delivery and billing, review block.
 */
public class HeadFaHuoView extends HeadFuheBaseView {

    public HeadFaHuoView(Context context) {
        super(context);
    }

    public HeadFaHuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the order; calling it again redraws the head.
     */
    public void setData(InventoryPrevSaleOrderModel model) {
        // Clearing first keeps repeated calls from stacking a second copy. A null model leaves the
        // head empty.
        removeAllViews();
        if (model == null) {
            return;
        }
        Context c = getContext();
        addOrderInfo(model, "单据信息");
        addSection("发货方");
        // The sender's three rows are always added, and a missing value shows as an empty row.
        addRow(c.getString(R.string.fahuojigou), model.getMechanism());
        addRow(c.getString(R.string.kehumingcheng), model.getMechanismName());
        addRow(c.getString(R.string.kehudianhua), model.getMechanismPhone());
        addSection("收货方");
        addRow(c.getString(R.string.shouhuojigou), model.getReceiver());
        // Apart from the institution, receiver rows appear only when they have a value.
        addRowIfPresent(c.getString(R.string.kehumingcheng), model.getReceiverManName());
        addRowIfPresent(c.getString(R.string.kehudianhua), model.getReceiverManTel());
        addRowIfPresent(c.getString(R.string.shouhuodizhi), model.getReceiptAddress());
        addRowIfPresent(c.getString(R.string.lianxirenyuan), model.getContact());
        addRowIfPresent(c.getString(R.string.lianxidianhua), model.getContactTel());
        // The label and value arrays pair by index. The whole section is left out when all seven
        // values are empty.
        addOptionalSection("发货信息",
                new String[]{"推广人", "推广人姓名", "推广人电话", "发货方式", "付款方式", "发票抬头", "开票信息"},
                new String[]{model.getAgentName(), model.getAgentMan(), model.getAgentPhone(), model.getDeliveryMode(),
                        model.getPayment(), model.getBillHeader(), model.getBillInfo()});
        addCheckInfo(model);
    }
}
