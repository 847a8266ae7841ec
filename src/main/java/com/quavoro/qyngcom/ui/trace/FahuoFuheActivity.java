/*
 * Adapts the shared review screen to 发货 orders: every hook reads the isEdit extra again, so one
 * flag picks the order type, title, endpoint and line views together. Editable line views report
 * quantity changes through onChangeAmount, which recomputes the single total shown before the base
 * class posts the order.
 */
package com.quavoro.qyngcom.ui.trace;

import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.tracefuhe.HeadFaHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemFahuoProductNeiqin;
import com.quavoro.qyngcom.widget.tracefuhe.ItemFuheProductDetail;
import com.quavoro.qyngcom.widget.tracefuhe.OnAmountChangeListener;

/**
 * des: 发货复核. Extras OrderNumber and isEdit. With isEdit true (check_prev_sale_order_detail,
 * started for a result) the reviewer checks the 发货 / 出货 / 赠货 quantities of a 发货申请单 and
 * creates the 发货单 from it (Order.CREATESALEORDER; RESULT_OK with BridgeReceiver.RELOAD after
 * success). With isEdit false (sale_order_detail) it shows the 发货单 read-only.
 */
public class FahuoFuheActivity extends FuheOrderBaseActivity implements OnAmountChangeListener {

    /**
     * Read from the intent on each call, with false when the extra is missing, so a caller that
     * omits it gets the read-only detail screen.
     */
    private boolean isEdit() {
        return getIntent().getBooleanExtra("isEdit", false);
    }

    @Override
    protected String getOrderNumberKey() {
        return "OrderNumber";
    }

    @Override
    protected OrderType getOrderType() {
        return isEdit() ? OrderType.发货申请单 : OrderType.发货单;
    }

    @Override
    protected int getTitleRes() {
        return isEdit() ? R.string.titel_trace_fuhe_fahuo : R.string.titel_trace_fuhe_detail_fahuo;
    }

    @Override
    protected String getCheckUrl() {
        // Null here makes the base screen hide its confirm button, which keeps the detail mode
        // read-only.
        return isEdit() ? API.Order.CREATESALEORDER() : null;
    }

    @Override
    protected String getConfirmMessage() {
        return "发货申请单复核?";
    }

    @Override
    protected View createHead(InventoryPrevSaleOrderModel model) {
        HeadFaHuoView head = new HeadFaHuoView(this);
        head.setData(model);
        return head;
    }

    @Override
    protected View createProductItem(InventoryOrderDetailModel line, int index) {
        if (isEdit()) {
            ItemFahuoProductNeiqin item = new ItemFahuoProductNeiqin(this);
            item.initData(line, index);
            // Each amount edit calls back into onChangeAmount, so the total follows the lines as
            // they change.
            item.setOnAmountChangeListener(this);
            return item;
        }
        ItemFuheProductDetail item = new ItemFuheProductDetail(this);
        item.initData(line, index, OrderType.发货单);
        return item;
    }

    @Override
    public void onChangeAmount() {
        updateSums();
    }

    @Override
    protected void updateSums() {
        // Sums getTotalAmount over every line, material lines included; before the order loads,
        // lines() is empty and the total shows 0.
        double total = 0;
        for (InventoryOrderDetailModel line : lines()) {
            total += line.getTotalAmount();
        }
        setSum(0, "发货总额", total);
        // A null label hides the second total row.
        setSum(1, null, 0);
    }

    /**
     * Every product line (ProType 0) needs a 发货数量 above 0.
     */
    @Override
    protected String checkInput() {
        for (InventoryOrderDetailModel line : lines()) {
            // Material lines are skipped, so only a product line with quantity 0 or less blocks
            // the post; for example, quantities 3 and 0 return the message.
            if (line.getProType() == InventoryOrderDetailModel.PROTYPE_PRO && line.getOrderQuantity() <= 0) {
                return "所有产品的发货数量必填";
            }
        }
        return null;
    }
}
