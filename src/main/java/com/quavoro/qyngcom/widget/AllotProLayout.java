/*
 * Builds an editable list of product groups for a transfer order and collects, validates and
 * totals them. Each group is an AllotProItem added as a child of itemLayout, and a child's index
 * there is the position used by the setters, the group title and the listener callbacks. The
 * layout registers itself as every item's listener and relays selection events to an outer
 * listener set through setOnProFormListener. Item total changes trigger a recount over all
 * children into tvInTotal. Callers should run checkForm before reading data with getProFormData,
 * because only checkForm enforces required fields, quantity rules and duplicates.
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
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.dto.ProFormDto;
import com.quavoro.qyngcom.interfaces.OnProFormListener;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllotProLayout extends FrameLayout implements ProForm, OnProFormListener {
    private View rootView;
    private LinearLayout itemLayout;
    private Context context;

    private OrderType orderType;

    private TextView tvInTotal;
    private TextView tvOutTotal;
    private OnProFormListener onProFormListener;

    /**
     * Shared by the add button so each tap appends one more empty group at the end of itemLayout.
     */
    private OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            addGroup();
        }
    };
    public AllotProLayout(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public AllotProLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public AllotProLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * Reads orderType from the ProFormStyle attributes, passing -1 when the attribute is absent.
     * It then inflates the layout, binds the views and adds one group, so the form always starts
     * with a single empty group. The steps must run in this order, since addGroup needs itemLayout
     * from initView.
     */
    private void init(AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ProFormStyle);
        int type = t.getInt(R.styleable.ProFormStyle_orderType, -1);
        orderType = OrderType.valueOf(type);
        t.recycle();

        rootView = inflate(context, R.layout.allot_order_products, this);
        initView();
        addGroup();
    }

    private void initView() {
        itemLayout = rootView.findViewById(R.id.item_layout);
        rootView.findViewById(R.id.ll_add).setOnClickListener(addClickListener);
        tvInTotal = findViewById(R.id.tv_in_total);
        tvOutTotal = findViewById(R.id.tv_out_total);
        // tvOutTotal is only given a hint here and no method in this class writes it; tvInTotal is
        // the only total filled in, by onTotalChange.
        tvOutTotal.setHint("由财务计算后填写");
    }


    /**
     * The title index is read before addView, so it equals the new child's position; for example,
     * with two groups present the new one gets index 2.
     */
    public void addGroup() {
        AllotProItem allotProItem = new AllotProItem(context);
        allotProItem.setGroupTitle(itemLayout.getChildCount());
        allotProItem.setOnProFormListener(this);
        itemLayout.addView(allotProItem);
    }

    /**
     * Renumbers every group title by its current position on each layout pass, so titles follow
     * positions after groups are added or removed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        refreshGroupTitle();
    }

    /**
     * position must be an existing child index of itemLayout, and every child is assumed to be an
     * AllotProItem, because the result is cast and used directly.
     */
    public void setProStyle(int position, ConfigModel model) {
        AllotProItem item = (AllotProItem) itemLayout.getChildAt(position);
        item.setProStyle(model);
    }

    public void setProduct(int position, InventoryProductModel item) {
        AllotProItem allotProItem = (AllotProItem) itemLayout.getChildAt(position);
        allotProItem.setProduct(item);
    }

    public void setProSpecifications(int position, InventoryProductModel item) {
        AllotProItem allotProItem = (AllotProItem) itemLayout.getChildAt(position);
        allotProItem.setProSpecifications(item);
    }

    /**
     * Returns data for every group whose attributes are not empty and skips blank groups, so the
     * list can be shorter than the number of groups shown.
     */
    public List<ProFormDto> getProFormData() {
        List<ProFormDto> list = new ArrayList<>();
        int groupCount = itemLayout.getChildCount();
        for (int i = 0; i < groupCount; i++) {
            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            ProFormDto data = item.getFromData();
            if (!data.isAttrEmpty()) {
                list.add(data);
            }

        }
        return list;
    }


    public void refreshGroupTitle() {
        int groupCount = itemLayout.getChildCount();
        for (int i = 0; i < groupCount; i++) {
            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            item.setGroupTitle(i);
        }
    }


    /**
     * Stops at the first failure in group order and shows a toast naming the group and the missing
     * field. Type, product and specification are checked in that order, then a non-zero quantity.
     * Because any failure returns early, validDatas ends up holding every group in display order.
     * That is why the duplicate check's list indices plus one match the group numbers.
     */
    public boolean checkForm() {
        List<ProFormDto> validDatas = new ArrayList<>();
        int groupCount = itemLayout.getChildCount();
        for (int i = 0; i < groupCount; i++) {
            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            ProFormDto data = item.getFromData();
            String groupName = item.getGroupTitle();
            String format = groupName + "-%s 不能为空";

            ConfigModel styleData = data.getProStyle();
            if (styleData == null) {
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

            // Any proType other than PROTYPE_MATERIAL counts as outgoing and changes the quantity label.
            boolean isOut = styleData.getProType() != ConfigModel.PROTYPE_MATERIAL;
            String title = "调出数量";
            if (isOut) {
                title = "发货数量";
            }
            if (data.getOrderQuantity() == 0) {
                ToastUtil.showShort(String.format(format, title));
                return false;
            }

            // Only outgoing groups must balance: an order quantity of 10 with 8 in and 2 premium
            // passes, while 8 in and 1 premium fails.
            if (data.getOrderQuantity() != (data.getInQuantity() + data.getPremiumQuantity()) && isOut) {
                ToastUtil.showLong(groupName + "：“调出数量”必须等于“调入数量”加“赠货数量”");
                return false;
            }

            validDatas.add(data);


        }

        // Two groups are duplicates when product, specification and style are all equal. For each
        // i, the inner loop keeps the last matching j, so with duplicates at 1, 3 and 5
        // (zero-based 0, 2, 4) the message reports 1 and 5.
        for (int i = 0; i < validDatas.size(); i++) {
            ProFormDto data = validDatas.get(i);
            int index = -1;
            for (int j = i + 1; j < validDatas.size(); j++) {
                ProFormDto nextData = validDatas.get(j);
                if (data.getProduct().equals(nextData.getProduct())
                        && data.getProSpecifications().equals(nextData.getProSpecifications())
                        && data.getProStyle().equals(nextData.getProStyle())
                ) {
                    index = j;
                }
            }
            if (index != -1) {
                int index1 = i + 1;
                int index2 = index + 1;
                String err = String.format("订单明细（%s）和订单明细（%s）产品重复，请重新编辑", index1, index2);
                ToastUtil.showShort(err);
                return false;
            }
        }

        return true;
    }


    /**
     * Adds groups only when there are fewer than formDatas.size() (one group and three entries
     * adds two) and never removes any. Extra existing groups beyond the list keep their current
     * content. A null list leaves the form untouched.
     */
    public void initForm(List<ProFormDto> formDatas) {
        if (formDatas == null) return;
        int groupCount = itemLayout.getChildCount();
        int needAddNum = formDatas.size() - groupCount;
        for (int i = 0; i < needAddNum; i++) {
            addGroup();
        }

        for (int i = 0; i < formDatas.size(); i++) {
            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            ProFormDto formData = formDatas.get(i);
            item.setData(formData);
        }

    }


    /**
     * The three selection callbacks pass the item's event straight through, and do nothing when no
     * outer listener is set.
     */
    @Override
    public void onSelectProStyle(int position, ConfigModel item) {
        if (onProFormListener != null) {
            onProFormListener.onSelectProStyle(position, item);
        }
    }

    @Override
    public void onSelectPro(int position, InventoryProductModel item, String groupId) {
        if (onProFormListener != null) {
            onProFormListener.onSelectPro(position, item, groupId);
        }
    }

    @Override
    public void onSelectProSpecifications(int position, String groupdId, String speValue, InventoryProductModel productInfo) {
        if (onProFormListener != null) {
            onProFormListener.onSelectProSpecifications(position, groupdId, speValue, productInfo);
        }
    }

    @Override
    public void onCountChange(double count) {
    }

    /**
     * The passed total is ignored; the sum is recomputed from every group's getInTotal, so each
     * change reflects all groups, not just the one that fired.
     */
    @Override
    public void onTotalChange(double total) {
        int groupCount = itemLayout.getChildCount();
        double amount = 0;
        for (int i = 0; i < groupCount; i++) {

            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            double inTotal = item.getInTotal();
            amount += inTotal;
        }
        //总份数
        String amountStr = NumberUtil.format(amount);
        tvInTotal.setText(amountStr);
    }

    /**
     * Walks from last to first so that index i still points to an unvisited child even if each
     * removeSelf shrinks itemLayout.
     */
    public void resetForm() {
        int groupCount = itemLayout.getChildCount();
        for (int i = groupCount - 1; i >= 0; i--) {
            AllotProItem item = (AllotProItem) itemLayout.getChildAt(i);
            item.removeSelf();
        }
    }

    public void setOnProFormListener(OnProFormListener onProFormListener) {
        this.onProFormListener = onProFormListener;
    }
}
