package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;

/**
 * Head of an order review screen: titled sections of label / value rows about the order. The
 * order kinds (HeadTiaoHuoView, HeadTuiHuoView, HeadFaHuoView) add their own parties between the
 * common order block and the review block.
 */
public class HeadFuheBaseView extends LinearLayout {

    private final LayoutInflater inflater;

    public HeadFuheBaseView(Context context) {
        this(context, null);
    }

    public HeadFuheBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds a section title row.
     */
    protected TextView addSection(String title) {
        TextView tvTitle = (TextView) inflater.inflate(R.layout.item_fuhe_section, this, false);
        tvTitle.setText(title);
        addView(tvTitle);
        return tvTitle;
    }

    /**
     * Adds a label / value row; a null value shows as empty.
     */
    protected View addRow(String label, CharSequence value) {
        return addRow(this, inflater, label, value);
    }

    /**
     * Adds the row only when the value is not empty.
     */
    protected void addRowIfPresent(String label, CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            addRow(label, value);
        }
    }

    /**
     * Adds a section with the rows whose value is not empty (labels[i] / values[i]); nothing at
     * all when every value is empty.
     */
    protected void addOptionalSection(String title, String[] labels, String[] values) {
        boolean any = false;
        for (String value : values) {
            any |= !TextUtils.isEmpty(value);
        }
        if (!any) {
            return;
        }
        addSection(title);
        for (int i = 0; i < labels.length; i++) {
            addRowIfPresent(labels[i], values[i]);
        }
    }

    /**
     * Adds one label / value row (layout item_fuhe_row) to a vertical container.
     */
    static View addRow(LinearLayout parent, LayoutInflater inflater, String label, CharSequence value) {
        View row = inflater.inflate(R.layout.item_fuhe_row, parent, false);
        ((TextView) row.findViewById(R.id.tv_fuhe_row_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_fuhe_row_value)).setText(value == null ? "" : value);
        parent.addView(row);
        return row;
    }

    /**
     * Order number, state, approval, maker and order date.
     */
    protected void addOrderInfo(InventoryPrevSaleOrderModel model, String title) {
        addSection(title);
        addRow(getContext().getString(R.string.danjubianhao), model.getOrderNumber());
        MarkTypeEnum markType = MarkTypeEnum.valueOf(model.getMarkType());
        if (markType != null) {
            TextView tvState = (TextView) addRow("单据状态", markType.name()).findViewById(R.id.tv_fuhe_row_value);
            if (markType.getColor() != 0) {
                tvState.setTextColor(getResources().getColor(markType.getColor()));
            }
        }
        addRowIfPresent("审批编号", model.getApproveNo());
        addRowIfPresent("关联审批", model.getRelatedApprovalTitle());
        addRow(getContext().getString(R.string.zhidanrenyuan), model.getCreateManName());
        addRowIfPresent("制单人电话", model.getCreateManPhone());
        String date = TextUtils.isEmpty(model.getOrderDatetime()) ? model.getCreateTime() : model.getOrderDatetime();
        addRowIfPresent(getContext().getString(R.string.xiadanriqi), date);
    }

    /**
     * Who reviewed the order and when (内勤 and 财务), and the remark; rows without data are left
     * out, the section too when nothing is there.
     */
    protected void addCheckInfo(InventoryPrevSaleOrderModel model) {
        boolean hasCheck = !TextUtils.isEmpty(model.getCheckMan()) || !TextUtils.isEmpty(model.getFinanceCheckMan());
        if (hasCheck) {
            addSection("复核信息");
            addRowIfPresent("内勤复核人", model.getCheckMan());
            addRowIfPresent("内勤复核时间", model.getCheckTime());
            addRowIfPresent("财务复核人", model.getFinanceCheckMan());
            addRowIfPresent("财务复核时间", model.getFinanceCheckTime());
        }
        if (!TextUtils.isEmpty(model.getResume())) {
            addSection("备注");
            addRow("备注", model.getResume());
        }
    }
}
