package com.quavoro.qyngcom.widget.tracefuhe;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.ProStyleEnum;
import com.quavoro.qyngcom.utils.NumberUtil;

/**
 * Shared pieces of the order review (复核) views: money text, product type colours, number input.
 */
final class FuheViewUtil {

    static final String MONEY_UNIT = "元";
    /**
     * Colour of prices and amounts (opaque ARGB).
     */
    static final int MONEY_COLOR = 0xFF0096FF;

    private FuheViewUtil() {
    }

    /**
     * The amount with two decimals in MONEY_COLOR, followed by a plain "元", e.g. "12.50元".
     */
    static CharSequence money(double amount) {
        String money = NumberUtil.format(amount);
        SpannableString span = new SpannableString(money + MONEY_UNIT);
        span.setSpan(new ForegroundColorSpan(MONEY_COLOR), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Tag colour of a product type; a type ProStyleEnum does not know gets the 产品 colour.
     */
    static int styleColor(String proStyle) {
        for (ProStyleEnum style : ProStyleEnum.values()) {
            if (style.name().equals(proStyle)) {
                return style.getColor();
            }
        }
        return ProStyleEnum.产品.getColor();
    }

    /**
     * Quantity with its unit, e.g. "12箱"; whole numbers without decimals.
     */
    static String quantity(double quantity, InventoryOrderDetailModel model) {
        String unit = model.getUnitName();
        return NumberUtil.beautify(quantity) + (TextUtils.isEmpty(unit) ? "" : unit);
    }

    /**
     * Text for an editable number field: empty for 0 (so the hint shows), else the plain number.
     */
    static String editText(double value) {
        return value == 0 ? "" : NumberUtil.beautify(value);
    }

    /**
     * The number typed in a field: 0 when the field is empty, null when the text is not a number
     * yet (a lone ".").
     */
    static Double parse(CharSequence text) {
        String s = text == null ? "" : text.toString().trim();
        if (s.isEmpty()) {
            return 0d;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
