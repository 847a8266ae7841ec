package com.quavoro.qyngcom.widget;

import android.content.Context;

import com.quavoro.qyngcom.bean.OrderType;

/**
 * A product row of the 调货申请单 form (AllotProLayout): 调出数量 split into 调入数量 + 赠货数量, with
 * 调入单价 and 调入金额; the 调出 price is filled in later by finance.
 */
public class AllotProItem extends ProFormItem {

    public AllotProItem(Context context) {
        super(context, OrderType.调货申请单);
    }
}
