/*
 * Hosts a vertical list of product rows, starts with one row, and shows totals of quantity and
 * amount beneath them. It registers itself as the listener of each row it adds. Picks that a row
 * asks for are forwarded to the screen's listeners, and the screen answers by position through
 * setters that find the row by index. Quantity, price and row changes call back here, and the
 * totals and row titles are rebuilt by re-reading every row, so the numbers the rows pass are
 * ignored. checkForm validates each row in order and then looks for repeated products.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows (ProFormItem) of the 发货申请单 and 退货申请单 forms, with the totals of quantity and
 * amount. The order type comes from the orderType attribute (ProFormStyle) or the constructor.
 */
public class ProFormLayout extends FrameLayout implements ProForm, OnProFormListener, ProFormItem.OnRefundTypeListener {
    private Context context;
    /**
     * Fixed after construction; every row is built with it.
     */
    private OrderType orderType;
    /**
     * Holds only ProFormItem children, and lookups cast each child to that type.
     */
    private LinearLayout itemLayout;
    private TextView tvTotalCount;
    private TextView tvTotalAmount;
    private OnProFormListener onProFormListener;
    private ProFormItem.OnRefundTypeListener onRefundTypeListener;

    public ProFormLayout(Context context, OrderType orderType) {
        super(context);
        this.context = context;
        this.orderType = orderType;
        init();
    }

    public ProFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ProFormStyle);
        // When the attribute is absent, the code of 发货申请单 is used.
        orderType = OrderType.valueOf(t.getInt(R.styleable.ProFormStyle_orderType, OrderType.发货申请单.getCode()));
        // Recycled right after reading, as TypedArray requires.
        t.recycle();
        init();
    }

    private void init() {
        // A null type, such as one from the first constructor, falls back to 发货申请单.
        if (orderType == null) {
            orderType = OrderType.发货申请单;
        }
        View rootView = inflate(context, R.layout.order_products, this);
        itemLayout = rootView.findViewById(R.id.item_layout);
        tvTotalCount = rootView.findViewById(R.id.tv_total_count);
        tvTotalAmount = rootView.findViewById(R.id.tv_total_amount);
        rootView.findViewById(R.id.ll_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroup();
            }
        });
        // The form opens with one empty row, and the totals show 0 right away.
        addGroup();
        onTotalChange(0);
    }

    public OrderType getOrderType() {
        return orderType;
    }

    @Override
    public void addGroup() {
        ProFormItem item = new ProFormItem(context, orderType);
        // The current child count is the index the new row will take.
        item.setGroupTitle(itemLayout.getChildCount());
        // The layout registers itself, so each row's events pass through here before they reach
        // the screen.
        item.setOnProFormListener(this);
        item.setOnRefundTypeListener(this);
        itemLayout.addView(item);
        refreshGroupTitle();
    }

    private ProFormItem itemAt(int position) {
        // Out-of-range positions, such as -1 from a detached row or the index of a row deleted
        // while a pick was open, make the setters do nothing.
        if (position < 0 || position >= itemLayout.getChildCount()) {
            return null;
        }
        return (ProFormItem) itemLayout.getChildAt(position);
    }

    public int getGroupCount() {
        return itemLayout.getChildCount();
    }

    public void refreshGroupTitle() {
        // Numbers rows by their current index, so the titles close up after a row is removed.
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((ProFormItem) itemLayout.getChildAt(i)).setGroupTitle(i);
        }
    }

    @Override
    public void setProStyle(int position, ConfigModel model) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setProStyle(model);
    }

    @Override
    public void setProduct(int position, InventoryProductModel model) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setProduct(model);
    }

    @Override
    public void setProSpecifications(int position, InventoryProductModel model) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setProSpecifications(model);
    }

    public void setRefundType(int position, ConfigModel model) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setRefundType(model);
    }

    public void setStoreTotal(int position, double total) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setStoreTotal(total);
    }

    public void setCirclePriceAgreementModel(int position, CirclePriceAgreementModel model) {
        ProFormItem item = itemAt(position);
        if (item != null) item.setCirclePriceAgreementModel(model);
    }

    /**
     * The ProCode of the row's specification, or null.
     */
    public String getProCode(int position) {
        ProFormItem item = itemAt(position);
        // Each getFromData call re-reads the row's inputs; the specification stays null until one
        // is picked.
        if (item == null || item.getFromData().getProSpecifications() == null) {
            return null;
        }
        return item.getFromData().getProSpecifications().getProCode();
    }

    @Override
    public List<ProFormDto> getProFormData() {
        List<ProFormDto> list = new ArrayList<>();
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ProFormDto data = ((ProFormItem) itemLayout.getChildAt(i)).getFromData();
            // Rows whose isAttrEmpty reports true are left out, and the returned objects are the
            // rows' own, not copies.
            if (!data.isAttrEmpty()) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Per row: type, name, specification, 退货类型 (退货), quantity, and for split 发货 rows
     * 发货数量 = 出货数量 + 赠货数量; then no product twice.
     */
    @Override
    public boolean checkForm() {
        // Collects the rows that passed every field check, in row order, for the duplicate scan.
        List<ProFormDto> rows = new ArrayList<>();
        boolean refund = orderType == OrderType.退货申请单;
        String quantityTitle = refund ? "退货数量" : "发货数量";
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ProFormItem item = (ProFormItem) itemLayout.getChildAt(i);
            ProFormDto data = item.getFromData();
            String groupName = item.getGroupTitle();
            // For the second row, a missing type shows 产品明细（2）-产品类型 不能为空.
            String format = groupName + "-%s 不能为空";
            if (data.getProStyle() == null) {
                ToastUtil.showShort(String.format(format, "产品类型"));
                return false;
            }
            if (data.getProduct() == null) {
                ToastUtil.showShort(String.format(format, "产品名称"));
                return false;
            }
            if (data.getProSpecifications() == null) {
                ToastUtil.showShort(String.format(format, "规格型号"));
                return false;
            }
            if (refund && data.getRefundType() == null) {
                ToastUtil.showShort(String.format(format, "退货类型"));
                return false;
            }
            // Empty or unparsable text reads as 0 and fails here.
            if (data.getOrderQuantity() <= 0) {
                ToastUtil.showShort(String.format(format, quantityTitle));
                return false;
            }
            // Compares doubles exactly: 发货数量 10 passes with 8 and 2 but fails with 8 and 1.
            if (!refund && item.isSplit()
                    && data.getOrderQuantity() != data.getInQuantity() + data.getPremiumQuantity()) {
                ToastUtil.showLong(groupName + "：“发货数量”必须等于“出货数量”加“赠货数量”");
                return false;
            }
            rows.add(data);
        }
        // This pairwise scan runs only when every row has passed, so i and j match row positions
        // and the message numbers are 1-based.
        for (int i = 0; i < rows.size(); i++) {
            for (int j = i + 1; j < rows.size(); j++) {
                ProFormDto a = rows.get(i);
                ProFormDto b = rows.get(j);
                // Two rows clash when both their specification and their type are equal.
                if (a.getProSpecifications().equals(b.getProSpecifications())
                        && a.getProStyle().equals(b.getProStyle())) {
                    ToastUtil.showShort(String.format("订单明细（%s）和订单明细（%s）产品重复，请重新编辑", i + 1, j + 1));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void initForm(List<ProFormDto> formDatas) {
        if (formDatas == null) return;
        // Adds rows until there are as many as saved entries; rows beyond that count are kept with
        // their contents.
        int needAddNum = formDatas.size() - itemLayout.getChildCount();
        for (int i = 0; i < needAddNum; i++) {
            addGroup();
        }
        // Each setData reports to onCountChange and onTotalChange, so the totals are rebuilt for
        // each row and once more below.
        for (int i = 0; i < formDatas.size(); i++) {
            ((ProFormItem) itemLayout.getChildAt(i)).setData(formDatas.get(i));
        }
        onTotalChange(0);
    }

    @Override
    public void resetForm() {
        // Walks from the end so removing a child doesn't shift the indices still to be visited;
        // unlike the delete button, this also removes the last row and leaves none.
        for (int i = itemLayout.getChildCount() - 1; i >= 0; i--) {
            ((ProFormItem) itemLayout.getChildAt(i)).removeSelf();
        }
    }

    @Override
    public void setOnProFormListener(OnProFormListener onProFormListener) {
        this.onProFormListener = onProFormListener;
    }

    public void setOnRefundTypeListener(ProFormItem.OnRefundTypeListener onRefundTypeListener) {
        this.onRefundTypeListener = onRefundTypeListener;
    }

    @Override
    public void onSelectProStyle(int position, ConfigModel item) {
        if (onProFormListener != null) onProFormListener.onSelectProStyle(position, item);
    }

    @Override
    public void onSelectPro(int position, InventoryProductModel item, String groupId) {
        if (onProFormListener != null) onProFormListener.onSelectPro(position, item, groupId);
    }

    @Override
    public void onSelectProSpecifications(int position, String groupId, String speValue, InventoryProductModel productInfo) {
        if (onProFormListener != null) {
            onProFormListener.onSelectProSpecifications(position, groupId, speValue, productInfo);
        }
    }

    @Override
    public void onSelectRefundType(int position, ConfigModel item) {
        if (onRefundTypeListener != null) onRefundTypeListener.onSelectRefundType(position, item);
    }

    /**
     * Sums quantity and amount over all rows again.
     */
    @Override
    public void onCountChange(double count) {
        // The passed count is ignored and everything is summed again.
        onTotalChange(0);
    }

    @Override
    public void onTotalChange(double total) {
        // Sums over the rows present now and ignores the total argument, which is why removeSelf
        // and init can pass 0.
        double count = 0;
        double amount = 0;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ProFormItem item = (ProFormItem) itemLayout.getChildAt(i);
            ProFormDto data = item.getFromData();
            // The count adds 发货数量 or 退货数量, not 出货数量, while the amount is each row's total under
            // its own rule.
            count += data.getOrderQuantity();
            amount += item.getTotal();
        }
        tvTotalCount.setText(NumberUtil.beautify(count));
        tvTotalAmount.setText(NumberUtil.format(amount));
        // Renumbers the titles, so a removal reported here also fixes the titles of the remaining
        // rows.
        refreshGroupTitle();
    }
}
