/*
 * Binds one 发货 order line for office review. initData fills the fixed price, the optional
 * agreed-price and stock rows, and the stored amount, then wires three quantity fields whose
 * callbacks write straight back into the model. Only the 出货数量 field changes the amount and
 * notifies the OnAmountChangeListener. The listener is read at each edit, so it may be set before
 * or after initData.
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
 * 发货复核条目view: the reviewer checks the 发货数量 (OrderQuantity), 出货数量 (ProductQuantity) and
 * 赠货数量 (PremiumQuantity) at the fixed 单价; the 金额 follows the shipped part, as on the apply
 * (TotalAmount = ProPrice × 出货数量).
 */
public class ItemFahuoProductNeiqin extends ItemFuheProductBase {

    private final TextView tvFahuoProprice;
    private final View llAgreePrice;
    private final TextView tvAgreePrice;
    private final View llProInventory;
    private final TextView tvProInventory;
    private final EditText etFahuoNum;
    private final EditText etChuhuoNum;
    private final EditText etZenghuoNum;
    private final TextView tvFahuoTotalamount;

    private OnAmountChangeListener listener;

    public ItemFahuoProductNeiqin(Context context) {
        super(context, R.layout.item_order_fuhe_fahuo_neiqin_product);
        tvFahuoProprice = findViewById(R.id.tv_fahuo_proprice);
        llAgreePrice = findViewById(R.id.ll_agree_price);
        tvAgreePrice = findViewById(R.id.tv_agree_price);
        llProInventory = findViewById(R.id.ll_pro_inventory);
        tvProInventory = findViewById(R.id.tv_pro_inventory);
        etFahuoNum = findViewById(R.id.et_fahuo_num);
        etChuhuoNum = findViewById(R.id.et_chuhuo_num);
        etZenghuoNum = findViewById(R.id.et_zenghuo_num);
        tvFahuoTotalamount = findViewById(R.id.tv_fahuo_totalamount);
    }

    public void initData(final InventoryOrderDetailModel model, int index) {
        bindHead(model, "产品复核(" + index + ")");
        tvFahuoProprice.setText(FuheViewUtil.money(model.getProPrice()));
        // The agreed-price row shows only for a positive AgreePrice; its text is set either way.
        llAgreePrice.setVisibility(model.getAgreePrice() > 0 ? VISIBLE : GONE);
        tvAgreePrice.setText(FuheViewUtil.money(model.getAgreePrice()));
        // The stock row is hidden when ProInventory is null or empty.
        llProInventory.setVisibility(TextUtils.isEmpty(model.getProInventory()) ? GONE : VISIBLE);
        tvProInventory.setText(model.getProInventory());
        // The stored TotalAmount is shown as loaded, not recomputed, so it only follows ProPrice ×
        // 出货数量 after the first edit of that field.
        tvFahuoTotalamount.setText(FuheViewUtil.money(model.getTotalAmount()));

        // The 发货 and 赠货 quantities are stored, but they change neither the amount nor the
        // listener.
        bindNumber(etFahuoNum, model.getOrderQuantity(), new OnValueListener() {
            @Override
            public void onValue(double quantity) {
                model.setOrderQuantity(quantity);
            }
        });
        bindNumber(etChuhuoNum, model.getProductQuantity(), new OnValueListener() {
            @Override
            public void onValue(double quantity) {
                model.setProductQuantity(quantity);
                // For example, ProPrice 12.5 with 4 shipped gives TotalAmount 50. Clearing the
                // field parses as 0, which zeroes the amount. The agreed price plays no part in
                // this amount.
                model.setTotalAmount(model.getProPrice() * quantity);
                tvFahuoTotalamount.setText(FuheViewUtil.money(model.getTotalAmount()));
                if (listener != null) {
                    listener.onChangeAmount();
                }
            }
        });
        bindNumber(etZenghuoNum, model.getPremiumQuantity(), new OnValueListener() {
            @Override
            public void onValue(double quantity) {
                model.setPremiumQuantity(quantity);
            }
        });
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}
