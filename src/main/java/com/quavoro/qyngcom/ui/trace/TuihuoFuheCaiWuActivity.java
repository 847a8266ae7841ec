/*
 * Finance review of a return request: fills the shared review screen's hooks with the return head,
 * one price-editable row per product line, and the confirm URL. Each row reports edits through
 * onChangeAmount, which recomputes the total from lines(). checkInput blocks the review while a
 * product line still has no price.
 */
package com.quavoro.qyngcom.ui.trace;

import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.tracefuhe.HeadTuiHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemTuihuoProductCaiwu;
import com.quavoro.qyngcom.widget.tracefuhe.OnAmountChangeListener;

/**
 * des: 退货复核财务 (check_prev_refund_order_money_detail): finance sets the 退货单价 of each product
 * line of a 退货申请单 and confirms it (Order.FINANCECHECKRETURNORDER). Extra data_ordernumber;
 * started for a result, RESULT_OK with BridgeReceiver.RELOAD after a successful review.
 */
public class TuihuoFuheCaiWuActivity extends FuheOrderBaseActivity implements OnAmountChangeListener {

    @Override
    protected OrderType getOrderType() {
        return OrderType.退货申请单;
    }

    @Override
    protected int getTitleRes() {
        return R.string.titel_trace_fuhe_caiwu_tuihuo;
    }

    @Override
    protected String getCheckUrl() {
        return API.Order.FINANCECHECKRETURNORDER();
    }

    @Override
    protected String getConfirmMessage() {
        return "退货申请单复核?";
    }

    @Override
    protected View createHead(InventoryPrevSaleOrderModel model) {
        HeadTuiHuoView head = new HeadTuiHuoView(this);
        head.setData(model);
        return head;
    }

    @Override
    protected View createProductItem(InventoryOrderDetailModel line, int index) {
        ItemTuihuoProductCaiwu item = new ItemTuihuoProductCaiwu(this);
        item.initData(line, index);
        // Every edit in the row calls back onChangeAmount, so the 退货总额 follows the input without
        // reloading the order.
        item.setOnAmountChangeListener(this);
        return item;
    }

    @Override
    public void onChangeAmount() {
        updateSums();
    }

    @Override
    protected void updateSums() {
        // The total is summed from scratch on each call instead of being adjusted by the edited
        // row, so repeated edits cannot drift; lines of 120.0 and 30.5 give 150.5.
        double total = 0;
        for (InventoryOrderDetailModel line : lines()) {
            total += line.getTotalAmount();
        }
        setSum(0, "退货总额", total);
        // The second sum slot gets a null label and 0.
        setSum(1, null, 0);
    }

    /**
     * As the 调货 finance check: every product line styled 产品 needs a 退货单价.
     */
    @Override
    protected String checkInput() {
        for (InventoryOrderDetailModel line : lines()) {
            // Only lines of ProType PROTYPE_PRO and style PROSTYLE_CP need a price. equals is
            // called on the constant, so a line whose style is null is skipped rather than
            // failing. The first failing line returns the message at once.
            if (line.getProType() == InventoryOrderDetailModel.PROTYPE_PRO
                    && InventoryOrderDetailModel.PROSTYLE_CP.equals(line.getProStyle()) && line.getProPrice() == 0) {
                return "所有产品的退货单价必填";
            }
        }
        return null;
    }
}
