package com.quavoro.qyngcom.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.NumberUtil;

import java.util.List;

/**
 * Read-only detail of one apply order (发货申请单, 退货申请单, 调货申请单), opened from a web page
 * (mUtilOpenHandler prev_*_order_detail) with the order number under {@link #ORDER_NUMBER_KEY}.
 * The order is read back like the review screens read it: Order.GetDetailById with the order
 * number and the apply type's code. It shows what the apply form sent (circles, contacts, address,
 * 发货方式, 关联审批, remark, product lines) plus what the server added (number, status, creator,
 * reviewers).
 */
public abstract class OrderApplyDetailBaseActivity extends ToolBarActivity implements OrderListInteractorI {

    /**
     * Extra holding the order number.
     */
    public static final String ORDER_NUMBER_KEY = "order_number_key";

    private View svContent;
    private TextView tvEmpty;
    private LinearLayout llHead;
    private LinearLayout llParties;
    private LinearLayout llProducts;
    private LinearLayout llTotal;

    /**
     * The apply type: 发货申请单, 退货申请单 or 调货申请单.
     */
    protected abstract OrderType getApplyType();

    /**
     * Label of the sending circle (发货机构, 退货机构, 调出机构).
     */
    protected abstract String getMechanismLabel();

    /**
     * Label of the receiving circle (收货机构, 调入机构).
     */
    protected abstract String getReceiverLabel();

    /**
     * Title over the product lines.
     */
    protected abstract String getProductsTitle();

    /**
     * Fills the label / value lines of one product line into rows.
     */
    protected abstract void fillProduct(LinearLayout rows, InventoryOrderDetailModel detail);

    /**
     * Fills the totals over all product lines into rows.
     */
    protected abstract void fillTotals(LinearLayout rows, List<InventoryOrderDetailModel> details);

    /**
     * True when the goods go to the receiver's address (发货, 调货): customer, address and 发货方式
     * are shown.
     */
    protected boolean needReceiveAddress() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_detail);
        setTitle(getApplyType().name() + "详情");

        svContent = findViewById(R.id.sv_order_detail);
        tvEmpty = findViewById(R.id.tv_order_detail_empty);
        llHead = findViewById(R.id.ll_order_detail_head);
        llParties = findViewById(R.id.ll_order_detail_parties);
        llProducts = findViewById(R.id.ll_order_detail_products);
        llTotal = findViewById(R.id.ll_order_detail_total);
        ((TextView) findViewById(R.id.tv_order_detail_products_title)).setText(getProductsTitle());

        String orderNumber = getIntent().getStringExtra(ORDER_NUMBER_KEY);
        if (TextUtils.isEmpty(orderNumber)) {
            showEmpty();
            return;
        }
        setRefreshing(true);
        new OrderInteractorImpl(this, this).GetDetailById(orderNumber, getApplyType().getCode());
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel order) {
        if (order == null) {
            showEmpty();
            return;
        }
        showOrder(order);
    }

    @Override
    public void onFinished() {
        setRefreshing(false);
        if (svContent.getVisibility() != View.VISIBLE) {
            showEmpty();
        }
    }

    private void showEmpty() {
        svContent.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void showOrder(InventoryPrevSaleOrderModel order) {
        llHead.removeAllViews();
        llParties.removeAllViews();
        llProducts.removeAllViews();
        llTotal.removeAllViews();

        addRow(llHead, getString(R.string.order_detail_order_number), order.getOrderNumber(), true);
        MarkTypeEnum mark = order.getMarkTypeEnum();
        if (mark != null) {
            TextView status = addRow(llHead, getString(R.string.order_detail_status), mark.name(), true);
            if (mark.getColor() != 0) {
                status.setTextColor(ContextCompat.getColor(this, mark.getColor()));
            }
        }
        addRow(llHead, getString(R.string.order_detail_approve_no), order.getApproveNo(), false);
        addRow(llHead, getString(R.string.order_apply_relate_approve), order.getRelatedApprovalTitle(), false);
        addRow(llHead, getString(R.string.order_detail_create_man), order.getCreateManName(), false);
        addRow(llHead, getString(R.string.order_detail_create_time),
                TextUtils.isEmpty(order.getCreateTime()) ? order.getOrderDatetime() : order.getCreateTime(), false);
        addRow(llHead, getString(R.string.order_detail_check_man), order.getCheckMan(), false);
        addRow(llHead, getString(R.string.order_detail_check_time), order.getCheckTime(), false);
        addRow(llHead, getString(R.string.order_detail_finance_check_man), order.getFinanceCheckMan(), false);
        addRow(llHead, getString(R.string.order_detail_finance_check_time), order.getFinanceCheckTime(), false);

        addRow(llParties, getMechanismLabel(), order.getMechanism(), true);
        addRow(llParties, getString(R.string.order_apply_contact_name), order.getMechanismName(), false);
        addRow(llParties, getString(R.string.order_apply_contact_phone), order.getMechanismPhone(), false);
        addRow(llParties, getReceiverLabel(), order.getReceiver(), true);
        if (needReceiveAddress()) {
            addRow(llParties, getString(R.string.order_apply_client), order.getReceiverManName(), false);
            addRow(llParties, getString(R.string.order_apply_client_tel), order.getReceiverManTel(), false);
            addRow(llParties, getString(R.string.order_apply_address), order.getReceiptAddress(), true);
        }
        addRow(llParties, getString(R.string.order_apply_receive_contact), order.getContact(), true);
        addRow(llParties, getString(R.string.order_apply_receive_tel), order.getContactTel(), true);
        if (needReceiveAddress()) {
            addRow(llParties, getString(R.string.order_apply_delivery_mode), order.getDeliveryMode(), false);
        }
        addRow(llParties, getString(R.string.order_apply_resume), order.getResume(), false);

        List<InventoryOrderDetailModel> details = order.getDetailList();
        if (details == null || details.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(R.string.order_detail_no_products);
            none.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
            none.setPadding(dp(12), dp(12), dp(12), dp(12));
            llProducts.addView(none);
            llTotal.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < details.size(); i++) {
                InventoryOrderDetailModel d = details.get(i);
                View card = inflater.inflate(R.layout.item_order_apply_detail_product, llProducts, false);
                ((TextView) card.findViewById(R.id.tv_order_detail_product_title))
                        .setText("产品明细（" + (i + 1) + "）");
                LinearLayout rows = card.findViewById(R.id.ll_order_detail_product_rows);
                addRow(rows, getString(R.string.order_apply_pro_style), d.getProStyle(), true);
                addRow(rows, getString(R.string.order_apply_product), d.getProName(), true);
                String spec = d.getProSpecifications() == null ? "" : d.getProSpecifications();
                if (!TextUtils.isEmpty(d.getUnitName())) {
                    spec += "（" + d.getUnitName() + "）";
                }
                addRow(rows, getString(R.string.order_apply_specifications), spec, true);
                fillProduct(rows, d);
                llProducts.addView(card);
            }
            llTotal.setVisibility(View.VISIBLE);
            fillTotals(llTotal, details);
        }

        tvEmpty.setVisibility(View.GONE);
        svContent.setVisibility(View.VISIBLE);
    }

    /**
     * True when the line's quantity was split into an in/out part and a gift part on the form:
     * 发货 and 调货 lines of products (a material, ProType 1, is not split).
     */
    protected boolean isSplit(InventoryOrderDetailModel detail) {
        return getApplyType() != OrderType.退货申请单 && detail.getProType() != ConfigModel.PROTYPE_MATERIAL;
    }

    protected static String quantity(double value) {
        return NumberUtil.beautify(value);
    }

    protected static String money(double value) {
        return NumberUtil.format(value) + "元";
    }

    /**
     * Adds one label / value line; an empty value adds nothing unless always is set (then it
     * shows an empty value). Returns the value view, or null when nothing was added.
     */
    protected TextView addRow(LinearLayout parent, String label, CharSequence value, boolean always) {
        if (!always && TextUtils.isEmpty(value)) {
            return null;
        }
        View row = LayoutInflater.from(this).inflate(R.layout.item_order_apply_detail_row, parent, false);
        ((TextView) row.findViewById(R.id.tv_order_detail_label)).setText(label);
        TextView tvValue = row.findViewById(R.id.tv_order_detail_value);
        tvValue.setText(value == null ? "" : value);
        parent.addView(row);
        return tvValue;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
