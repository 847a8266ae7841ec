/*
 * Fills the review head of a transfer order, and the two party sections can be switched on or off
 * per call. The common order block always comes first and the review block last.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.util.AttributeSet;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;

/**
 * 调货复核 head: order block, 调出方, 调入方, review block.
 */
public class HeadTiaoHuoView extends HeadFuheBaseView {

    public HeadTiaoHuoView(Context context) {
        super(context);
    }

    public HeadTiaoHuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the order; showOut / showIn choose whether the 调出方 (sender) and 调入方 (receiver)
     * sections are drawn. Calling it again redraws the head.
     */
    public void setData(InventoryPrevSaleOrderModel model, boolean showOut, boolean showIn) {
        // Clearing first lets the same view be refilled, for example with other flags, without
        // duplicate rows.
        removeAllViews();
        if (model == null) {
            return;
        }
        Context c = getContext();
        addOrderInfo(model, "单据信息");
        // Example: showOut false and showIn true give the order block, 调入方 and then the review
        // block.
        if (showOut) {
            addSection("调出方");
            addRow("调出机构", model.getMechanism());
            addRow(c.getString(R.string.kehumingcheng), model.getMechanismName());
            addRow(c.getString(R.string.kehudianhua), model.getMechanismPhone());
        }
        if (showIn) {
            addSection("调入方");
            addRow(c.getString(R.string.tiaorujigou), model.getReceiver());
            // Name and phone are always drawn here, blank when missing; address and contacts
            // appear only when present.
            addRow(c.getString(R.string.kehumingcheng), model.getReceiverManName());
            addRow(c.getString(R.string.kehudianhua), model.getReceiverManTel());
            addRowIfPresent("调入地址", model.getReceiptAddress());
            addRowIfPresent(c.getString(R.string.lianxirenyuan), model.getContact());
            addRowIfPresent(c.getString(R.string.lianxidianhua), model.getContactTel());
        }
        addCheckInfo(model);
    }
}
