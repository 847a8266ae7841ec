package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.utils.CashierInputFilter;
import com.quavoro.qyngcom.widget.StateCheckBox;

/**
 * One order line on a review screen. The layout given to the constructor includes
 * item_fuhe_product_head (title, product name, specification, product type tag); subclasses fill
 * the rest. Edits are written straight into the line's InventoryOrderDetailModel, so the screen
 * submits the order it holds.
 */
public abstract class ItemFuheProductBase extends LinearLayout {

    protected final TextView tvIndex;
    protected final TextView tvProductName;
    protected final TextView tvProductSpecifications;
    protected final StateCheckBox cbOrderType;

    protected InventoryOrderDetailModel model;

    protected ItemFuheProductBase(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, layoutId, this);
        tvIndex = findViewById(R.id.tv_index);
        tvProductName = findViewById(R.id.tv_product_name);
        tvProductSpecifications = findViewById(R.id.tv_product_specifications);
        cbOrderType = findViewById(R.id.cb_order_type);
    }

    /**
     * Keeps the line and fills the head part.
     */
    protected void bindHead(InventoryOrderDetailModel model, String title) {
        this.model = model;
        tvIndex.setText(title);
        tvProductName.setText(model.getProName());
        tvProductSpecifications.setText(model.getProSpecifications());
        String proStyle = model.getProStyle();
        cbOrderType.setText(proStyle);
        cbOrderType.setColor(FuheViewUtil.styleColor(proStyle));
    }

    /**
     * Limits a field to amounts up to ConstantData.MAX_PRO_IUPUT_NUM with two decimals, fills it
     * and then calls onValue with each number typed (0 for an empty field; text that is not a
     * number yet, such as ".", is skipped).
     */
    protected static void bindNumber(EditText editText, double value, final OnValueListener onValue) {
        editText.setFilters(new InputFilter[]{new CashierInputFilter(ConstantData.MAX_PRO_IUPUT_NUM)});
        // Filled before the watcher is added, so loading does not count as an edit.
        editText.setText(FuheViewUtil.editText(value));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double number = FuheViewUtil.parse(s);
                if (number != null) {
                    onValue.onValue(number);
                }
            }
        });
    }

    /**
     * The line this view shows (null before initData).
     */
    public InventoryOrderDetailModel getModel() {
        return model;
    }

    protected interface OnValueListener {
        void onValue(double value);
    }
}
