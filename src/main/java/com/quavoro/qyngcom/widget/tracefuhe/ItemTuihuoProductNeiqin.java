/*
 * Binds one 退货 line for office review. The price and stored amount are display only, and the
 * quantity field, wired through bindNumber, is the only input. Each quantity edit updates both
 * quantities and the amount in the model, refreshes the amount text and notifies the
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
 * 退货复核-内勤人员条目view: the office checks the 退货数量 (OrderQuantity, also written to
 * ProductQuantity as the refund apply does); the 退货金额 follows (TotalAmount = ProPrice × 数量).
 */
public class ItemTuihuoProductNeiqin extends ItemFuheProductBase {

    private final View llRefundType;
    private final TextView tvRefundType;
    private final EditText etTuihuoNum;
    private final TextView tvTuihuoProprice;
    private final TextView tvTuihuoTotalamount;

    private OnAmountChangeListener listener;

    public ItemTuihuoProductNeiqin(Context context) {
        super(context, R.layout.item_order_fuhe_tuihuo_neiqin_product);
        llRefundType = findViewById(R.id.ll_refund_type);
        tvRefundType = findViewById(R.id.tv_refund_type);
        etTuihuoNum = findViewById(R.id.et_tuihuo_num);
        tvTuihuoProprice = findViewById(R.id.tv_tuihuo_proprice);
        tvTuihuoTotalamount = findViewById(R.id.tv_tuihuo_totalamount);
    }

    public void initData(final InventoryOrderDetailModel model, int index) {
        bindHead(model, "产品复核(" + index + ")");
        llRefundType.setVisibility(TextUtils.isEmpty(model.getRefundTypeName()) ? GONE : VISIBLE);
        tvRefundType.setText(model.getRefundTypeName());
        // The price is read-only in this view, so the amount changes only through the quantity.
        tvTuihuoProprice.setText(FuheViewUtil.money(model.getProPrice()));
        tvTuihuoTotalamount.setText(FuheViewUtil.money(model.getTotalAmount()));
        bindNumber(etTuihuoNum, model.getOrderQuantity(), new OnValueListener() {
            @Override
            public void onValue(double quantity) {
                model.setOrderQuantity(quantity);
                // Writing both fields keeps them equal, so code reading either quantity sees the
                // reviewed value.
                model.setProductQuantity(quantity);
                // For example, ProPrice 4.5 × 3 gives 13.5. Clearing the field parses as 0 and
                // zeroes both quantities and the amount.
                model.setTotalAmount(model.getProPrice() * quantity);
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
