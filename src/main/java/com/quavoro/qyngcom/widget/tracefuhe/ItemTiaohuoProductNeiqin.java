/*
 * Shows one product line of a 调货 review for office staff and lets them edit its three quantities.
 * initData copies the model's name, specification, prices and amounts into the views, then
 * attaches watchers that write edited quantities straight back into that same model object.
 * Editing the 调出 or 调入 quantity recomputes that side's amount as unit price times quantity,
 * redraws it and tells the registered listener; the 赠货 quantity only updates the model. Edits are
 * recorded only after initData has been called, and getModel returns null before that.
 */
package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.utils.CashierInputFilter;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.widget.StateCheckBox;

/**
 * 调货复核-内勤人员条目view
 */
public class ItemTiaohuoProductNeiqin extends LinearLayout {

    /**
     * Header text built from the index passed to initData, e.g. 产品复核(3) for index 3.
     */
    private TextView tvIndex;
    //产品名称
    private TextView tvProductName;
    //规格
    private TextView tvProductSpecifications;
    //调出单价
    private TextView tvTiaochuProprice;
    //调出金额
    private TextView tvTiaochuTotalamount;
    //调入单价
    private TextView tvTiaoruProprice;
    //调入金额
    private TextView tvTiaoruTotalamount;
    /**
     * Shows the product style text, coloured by FuheViewUtil.styleColor.
     */
    private StateCheckBox cbOrderType;

    /**
     * Editable 调出 quantity; its watcher keeps the model's orderQuantity and outAmount in step.
     */
    private EditText etTiaochuNum;
    /**
     * Editable 调入 quantity, tied to the model's productQuantity and inputAmount.
     */
    private EditText etTiaoruNum;
    /**
     * Editable 赠货 quantity, tied only to premiumQuantity; it has no amount of its own.
     */
    private EditText etZenghuoNum;

    /**
     * The line passed to initData; the watchers write into it.
     */
    private InventoryOrderDetailModel model;

    /**
     * Set through setOnAmountChangeListener and may stay null.
     */
    private OnAmountChangeListener listener;

    /**
     * Root of the inflated layout; because inflation attaches it to this view, findViewById on
     * this reaches its children.
     */
    private View contentView;
    private Context context;

    /**
     * Unit appended after every formatted price and amount; it is left outside the coloured span.
     */
    private static final String moneyUnit = "元";
    /**
     * ARGB colour applied to the numeric part of each price and amount text.
     */
    private int color = 0xFF0096FF;

    public ItemTiaohuoProductNeiqin(Context context) {
        super(context);
        this.context = context;

        // attachToRoot is true, so the layout becomes a child of this LinearLayout and initView
        // can look views up on this.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_order_fuhe_tiaohuo_neiqin_product, this, true);
        initView();
    }

    private void initView() {
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductSpecifications = (TextView) findViewById(R.id.tv_product_specifications);
        tvTiaochuProprice = (TextView) findViewById(R.id.tv_tiaochu_proprice);
        tvTiaochuTotalamount = (TextView) findViewById(R.id.tv_tiaochu_totalamount);

        tvTiaoruProprice = (TextView) findViewById(R.id.tv_tiaoru_proprice);
        tvTiaoruTotalamount = (TextView) findViewById(R.id.tv_tiaoru_totalamount);

        cbOrderType = (StateCheckBox) findViewById(R.id.cb_order_type);

        etTiaochuNum = (EditText) findViewById(R.id.et_tiaochu_num);
        etTiaoruNum = (EditText) findViewById(R.id.et_tiaoru_num);
        etZenghuoNum = (EditText) findViewById(R.id.et_zenghuo_num);

        // setFilters replaces any filters declared in the layout, so each quantity field is
        // limited only by a CashierInputFilter bounded by ConstantData.MAX_PRO_IUPUT_NUM.
        etTiaochuNum.setFilters(new InputFilter[]{new CashierInputFilter(ConstantData.MAX_PRO_IUPUT_NUM)});
        etTiaoruNum.setFilters(new InputFilter[]{new CashierInputFilter(ConstantData.MAX_PRO_IUPUT_NUM)});
        etZenghuoNum.setFilters(new InputFilter[]{new CashierInputFilter(ConstantData.MAX_PRO_IUPUT_NUM)});
    }

    /**
     * Binds one order line to the views and wires the quantity fields to it. The field text is set
     * before the watchers are added, so filling the fields here neither rewrites the model's
     * amounts nor fires the listener.
     */
    public void initData(final InventoryOrderDetailModel model, int index) {
        this.model = model;
        //条目序号
        tvIndex.setText("产品复核(" + index + ")");
        tvProductName.setText(model.getProName());
        tvProductSpecifications.setText(model.getProSpecifications());

        // The span covers indexes 0 to money.length(), so only the number is coloured and the
        // trailing 元 keeps the view's default colour.
        String money = NumberUtil.format(model.getOutPrice());
        SpannableString outSpan = new SpannableString(money + moneyUnit);
        outSpan.setSpan(new ForegroundColorSpan(color), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTiaochuProprice.setText(outSpan);

        //调出金额
        setTiaoChuTotalAmout(model.getOutAmount());

        money = NumberUtil.format(model.getInputPrice());
        SpannableString inputSpan = new SpannableString(money + moneyUnit);
        inputSpan.setSpan(new ForegroundColorSpan(color), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTiaoruProprice.setText(inputSpan);
        //调入金额
        setTvTiaoruTotalamount(model.getInputAmount());

        String proType = model.getProStyle();
        // A type ProStyleEnum does not know is drawn in the 产品 colour.
        cbOrderType.setText(proType);
        cbOrderType.setColor(FuheViewUtil.styleColor(proType));

        // Quantities are shown through NumberUtil.beautify, while the watchers below parse the
        // edited text back into doubles.
        etTiaochuNum.setText(NumberUtil.beautify(model.getOrderQuantity()));
        etTiaoruNum.setText(NumberUtil.beautify(model.getProductQuantity()));
        etZenghuoNum.setText(NumberUtil.beautify(model.getPremiumQuantity()));

        etTiaochuNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0; a lone "." is not a number yet and is skipped, so
                // the model keeps its last quantity and amount.
                Double number = FuheViewUtil.parse(s);
                if (number == null) {
                    return;
                }
                model.setOrderQuantity(number);

                // The amount is recomputed from the model's unit price, not read from a view; with
                // an outPrice of 12.5 and a typed 4, outAmount becomes 50.0.
                double amount = model.getOutPrice() * number;
                model.setOutAmount(amount);

                setTiaoChuTotalAmout(amount);
                // Notified last, after both the model and the label hold the new amount.
                notifyAmountChange();
            }
        });
        etTiaoruNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the 调出 field: empty text counts as 0, and text that does not parse
                // leaves the model unchanged.
                Double number = FuheViewUtil.parse(s);
                if (number == null) {
                    return;
                }
                model.setProductQuantity(number);

                // For an inputPrice of 8 and a typed 2.5, the stored inputAmount is 20.0.
                double amount = model.getInputPrice() * number;
                model.setInputAmount(amount);

                setTvTiaoruTotalamount(amount);
                notifyAmountChange();
            }
        });
        etZenghuoNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A premium quantity carries no price, so no amount is recomputed and the listener
                // is not told.
                Double number = FuheViewUtil.parse(s);
                if (number != null) {
                    model.setPremiumQuantity(number);
                }
            }
        });
    }

    /**
     * Formats and colours an amount for the 调出 total label; used by initData and by the 调出
     * watcher.
     */
    private void setTiaoChuTotalAmout(double amount) {
        String money = NumberUtil.format(amount);
        SpannableString span = new SpannableString(money + moneyUnit);
        span.setSpan(new ForegroundColorSpan(color), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTiaochuTotalamount.setText(span);
    }

    /**
     * Same formatting as setTiaoChuTotalAmout, applied to the 调入 total label.
     */
    private void setTvTiaoruTotalamount(double amount) {
        String money = NumberUtil.format(amount);
        SpannableString span = new SpannableString(money + moneyUnit);
        span.setSpan(new ForegroundColorSpan(color), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTiaoruTotalamount.setText(span);
    }

    /**
     * Returns the very object given to initData, so it reflects every edit the watchers accepted.
     */
    public InventoryOrderDetailModel getModel() {
        return model;
    }

    /**
     * Told after a quantity edit changed the 调出 or 调入 amount.
     */
    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called only from the 调出 and 调入 watchers; it does nothing while no listener is set.
     */
    private void notifyAmountChange() {
        if (listener != null) {
            listener.onChangeAmount();
        }
    }
}
