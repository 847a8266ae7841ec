/*
 * Binds one 调货 line for finance review. initData shows the fixed quantities and stored amounts,
 * then wires two price fields through bindNumber. Each edit writes its price into the model,
 * recomputes only that side's amount from the matching quantity and refreshes its text. It then
 * tells the screen which side changed through ItemTiaohuoProductCaiWuListenr.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;

/**
 * 调货复核-财务人员条目view: the quantities are fixed; finance enters the 调出单价 (OutPrice) and
 * 调入单价 (InputPrice). Each price change recomputes the line's amount (OutAmount = OutPrice ×
 * 调出数量, InputAmount = InputPrice × 调入数量) and tells the listener, so the screen can update
 * its totals.
 */
public class ItemTiaohuoProductCaiwu extends ItemFuheProductBase {

    private final TextView tvTiaochuNum;
    private final TextView tvTiaoruNum;
    private final TextView tvZenghuoNum;
    private final EditText etTiaochuProprice;
    private final EditText etTiaoruProprice;
    private final TextView tvTiaochuTotalamount;
    private final TextView tvTiaoruTotalamount;

    /**
     * Optional and read at each edit, so it can be set before or after initData; while it is null,
     * edits still update the model but nobody is told.
     */
    private ItemTiaohuoProductCaiWuListenr listenr;

    public ItemTiaohuoProductCaiwu(Context context) {
        super(context, R.layout.item_order_fuhe_tiaohuo_caiwu_product);
        tvTiaochuNum = findViewById(R.id.tv_tiaochu_num);
        tvTiaoruNum = findViewById(R.id.tv_tiaoru_num);
        tvZenghuoNum = findViewById(R.id.tv_zenghuo_num);
        etTiaochuProprice = findViewById(R.id.et_tiaochu_proprice);
        etTiaoruProprice = findViewById(R.id.et_tiaoru_proprice);
        tvTiaochuTotalamount = findViewById(R.id.tv_tiaochu_totalamount);
        tvTiaoruTotalamount = findViewById(R.id.tv_tiaoru_totalamount);
    }

    public void initData(final InventoryOrderDetailModel model, int index) {
        bindHead(model, "财务复核(" + index + ")");
        tvTiaochuNum.setText(FuheViewUtil.quantity(model.getOrderQuantity(), model));
        tvTiaoruNum.setText(FuheViewUtil.quantity(model.getProductQuantity(), model));
        // The gift quantity is shown but never priced here.
        tvZenghuoNum.setText(FuheViewUtil.quantity(model.getPremiumQuantity(), model));
        // Both amounts show their stored values on load; each is recomputed only when its own
        // price field is edited.
        tvTiaochuTotalamount.setText(FuheViewUtil.money(model.getOutAmount()));
        tvTiaoruTotalamount.setText(FuheViewUtil.money(model.getInputAmount()));

        bindNumber(etTiaochuProprice, model.getOutPrice(), new OnValueListener() {
            @Override
            public void onValue(double price) {
                model.setOutPrice(price);
                // The out side multiplies by OrderQuantity. For example, OutPrice 3.2 × 10 gives
                // OutAmount 32. An emptied field parses as 0 and zeroes the amount.
                model.setOutAmount(price * model.getOrderQuantity());
                tvTiaochuTotalamount.setText(FuheViewUtil.money(model.getOutAmount()));
                if (listenr != null) {
                    listenr.onChangeOutputPrice();
                }
            }
        });
        bindNumber(etTiaoruProprice, model.getInputPrice(), new OnValueListener() {
            @Override
            public void onValue(double price) {
                model.setInputPrice(price);
                // The in side multiplies by ProductQuantity, not OrderQuantity, so the two amounts
                // differ when the quantities do. For example, InputPrice 3.2 × 8 gives InputAmount
                // 25.6.
                model.setInputAmount(price * model.getProductQuantity());
                tvTiaoruTotalamount.setText(FuheViewUtil.money(model.getInputAmount()));
                if (listenr != null) {
                    listenr.onChangeInputPrice();
                }
            }
        });
    }

    public void setItemTiaohuoProductCaiWuListenr(ItemTiaohuoProductCaiWuListenr listenr) {
        this.listenr = listenr;
    }

    /**
     * Told after a line's price (and so its amount) changed.
     */
    public interface ItemTiaohuoProductCaiWuListenr {
        /**
         * 调入单价 changed.
         */
        void onChangeInputPrice();

        /**
         * 调出单价 changed.
         */
        void onChangeOutputPrice();
    }
}
