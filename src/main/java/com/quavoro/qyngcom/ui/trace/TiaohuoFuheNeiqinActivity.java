/*
 * Supplies the FuheOrderBaseActivity overrides for the office review of a 调货申请单. Each product item
 * is an editable ItemTiaohuoProductNeiqin that reports changes back to this activity. The activity
 * then re-sums the two totals from the same line objects it reads in updateSums. checkInput
 * rejects the review until every product line has a positive out quantity. The check URL and the
 * confirm text are what set this screen apart from the read-only detail one.
 */
package com.quavoro.qyngcom.ui.trace;

import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.tracefuhe.HeadTiaoHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemTiaohuoProductNeiqin;
import com.quavoro.qyngcom.widget.tracefuhe.OnAmountChangeListener;

/**
 * des: 调货复核内勤 (check_prev_allocation_order_detail): the office checks the 调出 / 调入 / 赠货
 * quantities of a 调货申请单 (prices stay as set) and creates the 调货单 from it
 * (Order.CREATEALLOCATIONORDER). Extra data_ordernumber; started for a result, RESULT_OK with
 * BridgeReceiver.RELOAD after a successful review.
 */
public class TiaohuoFuheNeiqinActivity extends FuheOrderBaseActivity implements OnAmountChangeListener {

    @Override
    protected OrderType getOrderType() {
        return OrderType.调货申请单;
    }

    @Override
    protected int getTitleRes() {
        return R.string.titel_trace_fuhe_neiqin_tiaohuo;
    }

    @Override
    protected String getCheckUrl() {
        return API.Order.CREATEALLOCATIONORDER();
    }

    @Override
    protected String getConfirmMessage() {
        return "调货申请单复核?";
    }

    @Override
    protected View createHead(InventoryPrevSaleOrderModel model) {
        HeadTiaoHuoView head = new HeadTiaoHuoView(this);
        head.setData(model, true, true);
        return head;
    }

    @Override
    protected View createProductItem(InventoryOrderDetailModel line, int index) {
        ItemTiaohuoProductNeiqin item = new ItemTiaohuoProductNeiqin(this);
        item.initData(line, index);
        // Registering this activity means every amount edit in an item calls onChangeAmount, so
        // the totals follow the edits without rebuilding the list.
        item.setOnAmountChangeListener(this);
        return item;
    }

    @Override
    public void onChangeAmount() {
        updateSums();
    }

    @Override
    protected void updateSums() {
        // This is the same summing as the detail screen, over whatever amounts the lines hold at
        // call time. For example, 50 and 30 out give a 调出总额 of 80.
        double out = 0, in = 0;
        for (InventoryOrderDetailModel line : lines()) {
            out += line.getOutAmount();
            in += line.getInputAmount();
        }
        setSum(0, "调出总额", out);
        setSum(1, "调入总额", in);
    }

    /**
     * Every product line (ProType 0) needs a 调出数量 above 0.
     */
    @Override
    protected String checkInput() {
        // The first failing line stops the loop and returns the message. Null means every line
        // passed. A quantity of 0 fails just as a negative one does. Lines whose ProType is not
        // PROTYPE_PRO are skipped.
        for (InventoryOrderDetailModel line : lines()) {
            if (line.getProType() == InventoryOrderDetailModel.PROTYPE_PRO && line.getOrderQuantity() <= 0) {
                return "所有产品的调出数量必填";
            }
        }
        return null;
    }
}
