package com.quavoro.qyngcom.ui.order;

import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.AllotProLayout;
import com.quavoro.qyngcom.widget.ProForm;

/**
 * 调货申请单: asks to move products from one circle (调出机构) to another (调入机构), with the 调入
 * price per row; the 调出 price is filled in by finance at review. Rows are an AllotProLayout.
 * Submitted to Order.CREATEALLOCATIONORDER.
 */
public class AllotApplyActivity extends OrderApplyBaseActivity {

    @Override
    protected OrderType getApplyType() {
        return OrderType.调货申请单;
    }

    @Override
    protected String getSubmitUrl() {
        return API.Order.CREATEALLOCATIONORDER();
    }

    @Override
    protected String getMechanismLabel() {
        return "调出机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "调入机构";
    }

    @Override
    protected String getProductsTitle() {
        return "调货明细";
    }

    @Override
    protected ProForm createProForm() {
        return new AllotProLayout(this);
    }
}
