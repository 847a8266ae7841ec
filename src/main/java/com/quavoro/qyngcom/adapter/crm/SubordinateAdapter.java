/*
 * Fills one adapter_customer_subordinate row per SubordinateModel: a one-character head taken from
 * the name, the name, the mobile, the departments joined into one line and the customer count;
 * null fields become "".
 */
package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.SubordinateModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the 我下属的 list: a subordinate salesman with mobile, departments and the number of
 * customers he is responsible for.
 */
public class SubordinateAdapter extends CommonAdapter<SubordinateModel> {

    public SubordinateAdapter(Context context, List<SubordinateModel> datas) {
        super(context, datas, R.layout.adapter_customer_subordinate);
    }

    @Override
    public void convert(ViewHolder holder, SubordinateModel item) {
        String name = item.getSalerName() == null ? "" : item.getSalerName();
        // substring(0, 1) takes the first character, e.g. "张三" gives "张"; the length check keeps
        // substring from throwing on an empty name.
        holder.setText(R.id.tv_saler_head, name.length() > 0 ? name.substring(0, 1) : "");
        holder.setText(R.id.tv_saler_name, name);
        holder.setText(R.id.tv_saler_mobile, item.getSalerMobile() == null ? "" : item.getSalerMobile());
        String[] depts = item.getDeptList();
        // TextUtils.join puts "、" between entries, e.g. {"销售部", "华东区"} gives "销售部、华东区"; a null or
        // empty array gives "", which hides the view below.
        String dept = depts == null ? "" : TextUtils.join("、", depts);
        holder.setText(R.id.tv_saler_dept, dept);
        holder.setVisible(R.id.tv_saler_dept, dept.length() > 0);
        // The int count is appended as text, e.g. 12 gives "12个客户", and 0 still shows "0个客户".
        holder.setText(R.id.tv_customer_count, item.getCustomerCount() + "个客户");
    }
}
