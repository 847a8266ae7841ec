package com.quavoro.qyngcom.ui.order;

import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.widget.ProForm;
import com.quavoro.qyngcom.widget.ProFormLayout;

/**
 * 退货申请单: asks to return products from a circle (退货机构) to the receiving circle; each row
 * names its 退货类型. No address: the goods go back to the receiver's store. Submitted to
 * Order.CREATEREFUNDORDER.
 */
public class RefundApplyActivity extends OrderApplyBaseActivity {

    @Override
    protected OrderType getApplyType() {
        return OrderType.退货申请单;
    }

    @Override
    protected String getSubmitUrl() {
        return API.Order.CREATEREFUNDORDER();
    }

    @Override
    protected String getMechanismLabel() {
        return "退货机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "收货机构";
    }

    @Override
    protected String getProductsTitle() {
        return "退货明细";
    }

    @Override
    protected boolean needReceiveAddress() {
        return false;
    }

    @Override
    protected ProForm createProForm() {
        ProFormLayout layout = new ProFormLayout(this, OrderType.退货申请单);
        layout.setOnRefundTypeListener(this);
        return layout;
    }
}
