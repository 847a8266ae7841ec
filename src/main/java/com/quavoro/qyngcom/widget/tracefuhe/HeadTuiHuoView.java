/*
 * Builds the read-only head of a 退货复核 screen from one order, using the section and row helpers
 * inherited from HeadFuheBaseView. setData lays the blocks out in a fixed top-to-bottom order.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.util.AttributeSet;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;

/**
 * 退货复核 head: order block, 退货方 (the order's sender), 接收方 (receiver), review block.
 */
public class HeadTuiHuoView extends HeadFuheBaseView {

    public HeadTuiHuoView(Context context) {
        super(context);
    }

    public HeadTuiHuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the order; calling it again redraws the head.
     */
    public void setData(InventoryPrevSaleOrderModel model) {
        // Clearing first lets a second call replace the rows instead of appending to them; a null
        // model therefore leaves the head empty.
        removeAllViews();
        if (model == null) {
            return;
        }
        Context c = getContext();
        addOrderInfo(model, "单据信息");
        addSection("退货方");
        // The sender rows are added whatever their values, while the receiver's fields after 接收机构
        // go through addRowIfPresent instead.
        addRow("退货机构", model.getMechanism());
        // The same string resources label both sides' name and phone rows; only the section
        // headings tell them apart.
        addRow(c.getString(R.string.kehumingcheng), model.getMechanismName());
        addRow(c.getString(R.string.kehudianhua), model.getMechanismPhone());
        addSection("接收方");
        addRow("接收机构", model.getReceiver());
        addRowIfPresent(c.getString(R.string.kehumingcheng), model.getReceiverManName());
        addRowIfPresent(c.getString(R.string.kehudianhua), model.getReceiverManTel());
        addRowIfPresent("接收地址", model.getReceiptAddress());
        addRowIfPresent(c.getString(R.string.lianxirenyuan), model.getContact());
        addRowIfPresent(c.getString(R.string.lianxidianhua), model.getContactTel());
        addCheckInfo(model);
    }
}
