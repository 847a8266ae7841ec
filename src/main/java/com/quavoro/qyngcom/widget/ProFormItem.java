/*
 * Builds and keeps one product row of an apply form, and the order type given at construction
 * fixes its labels, visible fields and amount rule. No picks are made here: clicks ask the
 * OnProFormListener or OnRefundTypeListener, and the screen answers through the setters. Those
 * setters cascade, so a new type clears the product and specification, and a new specification
 * resets the price, stock and agreement. The row's ProFormDto holds the state, and typed text
 * flows into it through one shared watcher, which recomputes the amount and reports quantity and
 * amount to the listener. The filling flag stops values written by code from looping back through
 * that watcher.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.CirclePriceAgreementModel;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ProFormDto;
import com.quavoro.qyngcom.interfaces.OnProFormListener;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

/**
 * One product row (产品明细) of an apply form; what it asks for depends on the order type:
 * <ul>
 * <li>发货申请单: 产品类型, 产品名称, 规格型号 (then 库存 and the receiver's 协议价 are shown), 发货数量,
 * for products (not materials) split into 出货数量 + 赠货数量, 单价, 金额 = 单价 × 出货数量
 * (× 发货数量 for materials);</li>
 * <li>退货申请单: 产品类型, 产品名称, 规格型号, 退货类型, 退货数量, 单价, 金额 = 单价 × 退货数量;</li>
 * <li>调货申请单: 产品类型, 产品名称, 规格型号, 调出数量, for products split into 调入数量 + 赠货数量,
 * 调入单价, 调入金额 = 调入单价 × 调入数量 (× 调出数量 for materials).</li>
 * </ul>
 * Picks go through the OnProFormListener (the screen shows the choices and calls the setters).
 */
public class ProFormItem extends LinearLayout {

    /**
     * Asks the screen to pick the 退货类型 of a row (退货申请单 only).
     */
    public interface OnRefundTypeListener {
        /**
         * Receives the row's position, which is -1 when the row is detached, and the refund type
         * already chosen, or null.
         */
        void onSelectRefundType(int position, ConfigModel item);
    }

    /**
     * Fixed for the row's life; it decides the labels, which price field is used and how the
     * amount is computed.
     */
    protected final OrderType orderType;
    /**
     * Each row creates its own object, and getFromData hands out this same object, so callers see
     * later edits.
     */
    protected final ProFormDto data = new ProFormDto();
    protected OnProFormListener onProFormListener;
    protected OnRefundTypeListener onRefundTypeListener;

    /**
     * Empty until setGroupTitle runs; checkForm puts it in front of its messages.
     */
    private String groupTitle = "";
    /**
     * Set while setData / setters write the inputs, so the watchers don't echo them back.
     */
    private boolean filling = false;

    private TextView tvGroupTitle;
    private TextView tvDelete;
    private TextView tvProStyle;
    private TextView tvProduct;
    private TextView tvSpecifications;
    private LinearLayout llRefundType;
    private TextView tvRefundType;
    private LinearLayout llStoreTotal;
    private TextView tvStoreTotal;
    private LinearLayout llAgreePrice;
    private TextView tvAgreePrice;
    private TextView tvOrderQuantityTitle;
    private EditText etOrderQuantity;
    private LinearLayout llInQuantity;
    private TextView tvInQuantityTitle;
    private EditText etInQuantity;
    private LinearLayout llPremiumQuantity;
    private EditText etPremiumQuantity;
    private TextView tvPriceTitle;
    private EditText etPrice;
    private TextView tvAmountTitle;
    private TextView tvAmount;

    public ProFormItem(Context context, OrderType orderType) {
        super(context);
        // A null type falls back to 发货申请单, so every later type check sees a value.
        this.orderType = orderType == null ? OrderType.发货申请单 : orderType;
        setOrientation(VERTICAL);
        inflate(context, R.layout.item_pro_form, this);
        // initView must run first, because applyLabels and refreshSplitVisibility write to the
        // views it finds.
        initView();
        applyLabels();
        // With no product type chosen yet, isSplit is true for 发货 and 调货 rows, so the split fields
        // start visible.
        refreshSplitVisibility();
    }

    private void initView() {
        tvGroupTitle = findViewById(R.id.tv_group_title);
        tvDelete = findViewById(R.id.tv_delete);
        tvProStyle = findViewById(R.id.tv_pro_style);
        tvProduct = findViewById(R.id.tv_product);
        tvSpecifications = findViewById(R.id.tv_specifications);
        llRefundType = findViewById(R.id.ll_refund_type);
        tvRefundType = findViewById(R.id.tv_refund_type);
        llStoreTotal = findViewById(R.id.ll_store_total);
        tvStoreTotal = findViewById(R.id.tv_store_total);
        llAgreePrice = findViewById(R.id.ll_agree_price);
        tvAgreePrice = findViewById(R.id.tv_agree_price);
        tvOrderQuantityTitle = findViewById(R.id.tv_order_quantity_title);
        etOrderQuantity = findViewById(R.id.et_order_quantity);
        llInQuantity = findViewById(R.id.ll_in_quantity);
        tvInQuantityTitle = findViewById(R.id.tv_in_quantity_title);
        etInQuantity = findViewById(R.id.et_in_quantity);
        llPremiumQuantity = findViewById(R.id.ll_premium_quantity);
        etPremiumQuantity = findViewById(R.id.et_premium_quantity);
        tvPriceTitle = findViewById(R.id.tv_price_title);
        etPrice = findViewById(R.id.et_price);
        tvAmountTitle = findViewById(R.id.tv_amount_title);
        tvAmount = findViewById(R.id.tv_amount);

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                // Refuses to delete the only row left in its container, so this button always
                // leaves a form with at least one row; resetForm calls removeSelf directly and is
                // not held by this check.
                if (parent != null && parent.getChildCount() <= 1) {
                    ToastUtil.showShort("至少保留一条产品明细");
                    return;
                }
                removeSelf();
            }
        });
        tvProStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProFormListener != null) {
                    // Passes the current type so the picker can mark it; the answer comes back
                    // through setProStyle.
                    onProFormListener.onSelectProStyle(getPosition(), data.getProStyle());
                }
            }
        });
        tvProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product list is asked for with the type's key, so a type must be chosen
                // first.
                if (data.getProStyle() == null) {
                    ToastUtil.showShort("请先选择产品类型");
                    return;
                }
                if (onProFormListener != null) {
                    onProFormListener.onSelectPro(getPosition(), data.getProduct(), data.getProStyle().getKey());
                }
            }
        });
        tvSpecifications.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getProduct() == null) {
                    ToastUtil.showShort("请先选择产品名称");
                    return;
                }
                if (onProFormListener != null) {
                    InventoryProductModel spec = data.getProSpecifications();
                    // Sends the current specification text, or an empty string when none is
                    // picked.
                    String speValue = spec == null || spec.getProSpecifications() == null ? "" : spec.getProSpecifications();
                    onProFormListener.onSelectProSpecifications(getPosition(), data.getProStyle().getKey(), speValue, data.getProduct());
                }
            }
        });
        tvRefundType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefundTypeListener != null) {
                    onRefundTypeListener.onSelectRefundType(getPosition(), data.getRefundType());
                }
            }
        });

        // One watcher serves all four inputs, and any edit re-reads all of them, because the
        // amount depends on several inputs at once.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while filling, so values written by setData or setPrice don't cause a
                // second read and a second listener report.
                if (!filling) {
                    readInputs();
                    recompute(true);
                }
            }
        };
        etOrderQuantity.addTextChangedListener(watcher);
        etInQuantity.addTextChangedListener(watcher);
        etPremiumQuantity.addTextChangedListener(watcher);
        etPrice.addTextChangedListener(watcher);
    }

    private void applyLabels() {
        llRefundType.setVisibility(orderType == OrderType.退货申请单 ? VISIBLE : GONE);
        if (orderType == OrderType.调货申请单) {
            tvOrderQuantityTitle.setText("调出数量");
            tvInQuantityTitle.setText("调入数量");
            tvPriceTitle.setText("调入单价");
            tvAmountTitle.setText("调入金额");
        } else if (orderType == OrderType.退货申请单) {
            tvOrderQuantityTitle.setText("退货数量");
            tvPriceTitle.setText("单价");
            tvAmountTitle.setText("金额");
        } else {
            tvOrderQuantityTitle.setText("发货数量");
            tvInQuantityTitle.setText("出货数量");
            tvPriceTitle.setText("单价");
            tvAmountTitle.setText("金额");
        }
        // Stock and agreed price stay hidden until setStoreTotal, setCirclePriceAgreementModel or
        // setData shows them.
        llStoreTotal.setVisibility(GONE);
        llAgreePrice.setVisibility(GONE);
    }

    /**
     * True when the row's quantity is split into an in/out part and a gift part: 发货 and 调货 rows
     * of products (a material type, ProType 1, is not split).
     */
    public boolean isSplit() {
        if (orderType == OrderType.退货申请单) {
            return false;
        }
        ConfigModel style = data.getProStyle();
        // A row without a type counts as split; a 发货 row whose type has ProType PROTYPE_MATERIAL
        // returns false, and its amount then uses 发货数量.
        return style == null || style.getProType() != ConfigModel.PROTYPE_MATERIAL;
    }

    private void refreshSplitVisibility() {
        // Called whenever the type may have changed, since splitting depends on it.
        int v = isSplit() ? VISIBLE : GONE;
        llInQuantity.setVisibility(v);
        llPremiumQuantity.setVisibility(v);
    }

    /**
     * This row's index among its siblings.
     */
    public int getPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        // This is the index in the parent layout, so it shifts when earlier rows are removed; the
        // layout's setters find rows by this index.
        return parent == null ? -1 : parent.indexOfChild(this);
    }

    public void setGroupTitle(int index) {
        // Index 0 gives 产品明细（1）.
        groupTitle = "产品明细（" + (index + 1) + "）";
        tvGroupTitle.setText(groupTitle);
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setOnProFormListener(OnProFormListener onProFormListener) {
        this.onProFormListener = onProFormListener;
    }

    public void setOnRefundTypeListener(OnRefundTypeListener onRefundTypeListener) {
        this.onRefundTypeListener = onRefundTypeListener;
    }

    /**
     * A new type clears the product, specification, stock and agreement chosen for the old one.
     */
    public void setProStyle(ConfigModel model) {
        // Picking an equal type again returns early and keeps the product and specification; a
        // null type always clears them.
        if (model != null && model.equals(data.getProStyle())) {
            return;
        }
        data.setProStyle(model);
        tvProStyle.setText(model == null ? "" : model.getValue());
        // Cascades: clearing the product also clears the specification, agreement and stock.
        setProduct(null);
        refreshSplitVisibility();
        // Recomputes after refreshSplitVisibility, because the type decides whether the amount is
        // based on 出货数量 or 发货数量.
        recompute(true);
    }

    /**
     * A new product clears the specification chosen for the old one.
     */
    public void setProduct(InventoryProductModel item) {
        // The same early return for an equal product means picking it again keeps the
        // specification.
        if (item != null && item.equals(data.getProduct())) {
            return;
        }
        data.setProduct(item);
        tvProduct.setText(item == null ? "" : item.getProName());
        setProSpecifications(null);
    }

    /**
     * A specification is the concrete product (ProCode); its list price becomes the row's price.
     */
    public void setProSpecifications(InventoryProductModel item) {
        // There is no equality check here, so picking the same specification again still resets
        // agreement and stock and reloads the list price.
        data.setProSpecifications(item);
        tvSpecifications.setText(item == null ? "" : specText(item));
        data.setCirclePriceAgreementModel(null);
        data.setStoreTotal(0);
        llStoreTotal.setVisibility(GONE);
        llAgreePrice.setVisibility(GONE);
        // Clearing the specification leaves the last price in place.
        if (item != null) {
            setPrice(item.getProPrice());
        }
        recompute(true);
    }

    private static String specText(InventoryProductModel item) {
        // For example, specification "500ml" with unit "箱" gives "500ml（箱）"; an empty unit adds
        // nothing.
        String spec = item.getProSpecifications() == null ? "" : item.getProSpecifications();
        if (!TextUtils.isEmpty(item.getUnitName())) {
            spec += "（" + item.getUnitName() + "）";
        }
        return spec;
    }

    public void setRefundType(ConfigModel model) {
        data.setRefundType(model);
        tvRefundType.setText(model == null ? "" : model.getValue());
    }

    /**
     * The stock of the row's product over all stores (发货申请单).
     */
    public void setStoreTotal(double total) {
        data.setStoreTotal(total);
        tvStoreTotal.setText(NumberUtil.beautify(total));
        llStoreTotal.setVisibility(VISIBLE);
    }

    /**
     * The receiver's agreed price for the row's product (发货申请单); it becomes the row's price.
     * When the agreement goes, the product's price comes back.
     */
    public void setCirclePriceAgreementModel(CirclePriceAgreementModel model) {
        // Remembers whether an agreement was in place, so that removing one restores the list
        // price only when an agreed price had replaced it.
        boolean agreed = data.getCirclePriceAgreementModel() != null;
        data.setCirclePriceAgreementModel(model);
        if (model == null) {
            llAgreePrice.setVisibility(GONE);
            if (agreed) {
                // Reads the list price from the row's specification, so a specification must be
                // set here.
                setPrice(data.getProSpecifications().getProPrice());
                recompute(true);
            }
            return;
        }
        tvAgreePrice.setText(NumberUtil.format(model.getPrice()));
        llAgreePrice.setVisibility(VISIBLE);
        setPrice(model.getPrice());
        recompute(true);
    }

    private double getPrice() {
        // 调货 rows keep their price in the in-price field and other rows in the plain price field;
        // setPrice and readInputs split it the same way.
        return orderType == OrderType.调货申请单 ? data.getInProPrice() : data.getProPrice();
    }

    private void setPrice(double price) {
        if (orderType == OrderType.调货申请单) {
            data.setInProPrice(price);
        } else {
            data.setProPrice(price);
        }
        // The flag keeps the watcher quiet while the price field is rewritten; callers run
        // recompute themselves afterwards.
        filling = true;
        // Zero shows as an empty field rather than 0.
        etPrice.setText(price == 0 ? "" : NumberUtil.beautify(price));
        filling = false;
    }

    /**
     * Empty or unparsable text, such as "." or "-", counts as 0, so validation sees a missing
     * quantity as 0.
     */
    private static double parse(EditText et) {
        String s = et.getText().toString().trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void readInputs() {
        data.setOrderQuantity(parse(etOrderQuantity));
        // Hidden split fields may still hold text, so non-split rows force their in and gift
        // quantities to 0; that text then never reaches the amount or the saved data.
        if (isSplit()) {
            data.setInQuantity(parse(etInQuantity));
            data.setPremiumQuantity(parse(etPremiumQuantity));
        } else {
            data.setInQuantity(0);
            data.setPremiumQuantity(0);
        }
        if (orderType == OrderType.调货申请单) {
            data.setInProPrice(parse(etPrice));
        } else {
            data.setProPrice(parse(etPrice));
        }
    }

    private void recompute(boolean notify) {
        // Split rows charge only for the in quantity and gifts cost nothing: 发货数量 10, 出货数量 8, 赠货数量
        // 2 and 单价 5 give 金额 40, while a material row with 发货数量 10 gives 50.
        double base = isSplit() ? data.getInQuantity() : data.getOrderQuantity();
        double amount;
        if (orderType == OrderType.调货申请单) {
            amount = data.getInProPrice() * base;
            data.setInTotalAmount(amount);
        } else if (orderType == OrderType.退货申请单) {
            // 退货 rows are never split, so their amount is always the price times 退货数量.
            amount = data.getProPrice() * data.getOrderQuantity();
            data.setTotalAmount(amount);
        } else {
            amount = data.getProPrice() * base;
            data.setTotalAmount(amount);
        }
        tvAmount.setText(NumberUtil.format(amount));
        // Reports the order quantity, not the in quantity; ProFormLayout ignores both numbers and
        // sums every row again.
        if (notify && onProFormListener != null) {
            onProFormListener.onCountChange(data.getOrderQuantity());
            onProFormListener.onTotalChange(amount);
        }
    }

    /**
     * The row as entered (the live object; rows don't share it).
     */
    public ProFormDto getFromData() {
        // Reads the inputs first, so the returned data matches the text even if no watcher fired.
        readInputs();
        // Does not notify, because ProFormLayout's totals call getFromData on every row, and a
        // report from here would start that sum again.
        recompute(false);
        return data;
    }

    /**
     * Fills the row from saved data.
     */
    public void setData(ProFormDto formData) {
        if (formData == null) {
            return;
        }
        // Keeps the watcher quiet while the fields are written one by one, so a half-filled row
        // isn't read back over the copied values.
        filling = true;
        // Copies field by field into the row's own object, so later edits to the row don't change
        // formData.
        data.setProStyle(formData.getProStyle());
        data.setProduct(formData.getProduct());
        data.setProSpecifications(formData.getProSpecifications());
        data.setRefundType(formData.getRefundType());
        data.setCirclePriceAgreementModel(formData.getCirclePriceAgreementModel());
        data.setStoreTotal(formData.getStoreTotal());
        data.setOrderQuantity(formData.getOrderQuantity());
        data.setInQuantity(formData.getInQuantity());
        data.setPremiumQuantity(formData.getPremiumQuantity());
        data.setProPrice(formData.getProPrice());
        data.setInProPrice(formData.getInProPrice());

        tvProStyle.setText(data.getProStyle() == null ? "" : data.getProStyle().getValue());
        tvProduct.setText(data.getProduct() == null ? "" : data.getProduct().getProName());
        tvSpecifications.setText(data.getProSpecifications() == null ? "" : specText(data.getProSpecifications()));
        tvRefundType.setText(data.getRefundType() == null ? "" : data.getRefundType().getValue());
        // Stock is shown only for 发货 rows that have a specification, and the saved value is shown
        // as it is, even 0.
        if (orderType == OrderType.发货申请单 && data.getProSpecifications() != null) {
            tvStoreTotal.setText(NumberUtil.beautify(data.getStoreTotal()));
            llStoreTotal.setVisibility(VISIBLE);
        }
        if (data.getCirclePriceAgreementModel() != null) {
            tvAgreePrice.setText(NumberUtil.format(data.getCirclePriceAgreementModel().getPrice()));
            llAgreePrice.setVisibility(VISIBLE);
        }
        etOrderQuantity.setText(data.getOrderQuantity() == 0 ? "" : NumberUtil.beautify(data.getOrderQuantity()));
        etInQuantity.setText(data.getInQuantity() == 0 ? "" : NumberUtil.beautify(data.getInQuantity()));
        etPremiumQuantity.setText(data.getPremiumQuantity() == 0 ? "" : NumberUtil.beautify(data.getPremiumQuantity()));
        // Picks the in price or the plain price by order type, as setPrice does.
        double price = getPrice();
        etPrice.setText(price == 0 ? "" : NumberUtil.beautify(price));
        filling = false;
        // Visibility is refreshed after the copy because the restored type decides splitting;
        // recompute then reports the restored amount.
        refreshSplitVisibility();
        recompute(true);
    }

    /**
     * 发货/退货 amount of the row.
     */
    public double getTotal() {
        // recompute sets this only for 发货 and 退货 rows; 调货 rows keep their amount in the in-total
        // field.
        return data.getTotalAmount();
    }

    /**
     * 调入金额 of the row (调货申请单).
     */
    public double getInTotal() {
        return data.getInTotalAmount();
    }

    /**
     * Takes the row out of its form, and lets the form total itself again.
     */
    public void removeSelf() {
        // Detaches before notifying, so the sum that ProFormLayout rebuilds no longer counts this
        // row; it ignores the 0 that is passed.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (onProFormListener != null) {
            onProFormListener.onTotalChange(0);
        }
    }
}
