/*
 * Binds one 退货 line for finance review. initData shows the refund type, the fixed quantity and the
 * stored amount, then wires the single price field through bindNumber. Each edit writes ProPrice
 * and the recomputed TotalAmount into the model, refreshes the amount text and notifies the
 * OnAmountChangeListener.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;

/**
 * 退货复核-财务人员条目view: the refund quantity is fixed; finance enters the 退货单价 (ProPrice),
 * which sets the line's 退货金额 (TotalAmount = ProPrice × 退货数量).
 */
public class ItemTuihuoProductCaiwu extends ItemFuheProductBase {

    private final View llRefundType;
    private final TextView tvRefundType;
    private final TextView tvTuihuoNum;
    private final EditText etTuihuoProprice;
    private final TextView tvTuihuoTotalamount;

    private OnAmountChangeListener listener;

    public ItemTuihuoProductCaiwu(Context context) {
        super(context, R.layout.item_order_fuhe_tuihuo_caiwu_product);
        llRefundType = findViewById(R.id.ll_refund_type);
        tvRefundType = findViewById(R.id.tv_refund_type);
        tvTuihuoNum = findViewById(R.id.tv_tuihuo_num);
        etTuihuoProprice = findViewById(R.id.et_tuihuo_proprice);
        tvTuihuoTotalamount = findViewById(R.id.tv_tuihuo_totalamount);
    }

    public void initData(final InventoryOrderDetailModel model, int index) {
        bindHead(model, "财务复核(" + index + ")");
        // The refund type row is hidden for a null or empty name.
        llRefundType.setVisibility(TextUtils.isEmpty(model.getRefundTypeName()) ? GONE : VISIBLE);
        tvRefundType.setText(model.getRefundTypeName());
        tvTuihuoNum.setText(FuheViewUtil.quantity(model.getOrderQuantity(), model));
        // The stored amount is shown until the price is first edited.
        tvTuihuoTotalamount.setText(FuheViewUtil.money(model.getTotalAmount()));
        bindNumber(etTuihuoProprice, model.getProPrice(), new OnValueListener() {
            @Override
            public void onValue(double price) {
                model.setProPrice(price);
                // For example, price 6 × OrderQuantity 5 gives 30. An emptied field parses as 0
                // and zeroes the amount.
                model.setTotalAmount(price * model.getOrderQuantity());
                tvTuihuoTotalamount.setText(FuheViewUtil.money(model.getTotalAmount()));
                if (listener != null) {
                    listener.onChangeAmount();
                }
            }
        });
    }

    /**
     * Read at each edit; while it is null, the model still updates but nobody is told.
     */
    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}
