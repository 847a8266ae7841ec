/*
 * Fills one adapter_customer_saler row per SalesModel, with each of the three text views getting
 * its field or "".
 */
package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.SalesModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the customer detail's salesmen: name, mobile and, for a share, when it was shared.
 */
public class SalesAdapter extends CommonAdapter<SalesModel> {

    public SalesAdapter(Context context, List<SalesModel> datas) {
        super(context, datas, R.layout.adapter_customer_saler);
    }

    @Override
    public void convert(ViewHolder holder, SalesModel item) {
        holder.setText(R.id.tv_saler_name, TextUtils.isEmpty(item.getSalerName()) ? "" : item.getSalerName());
        holder.setText(R.id.tv_saler_mobile, TextUtils.isEmpty(item.getSalerMobile()) ? "" : item.getSalerMobile());
        // A missing ShareTime leaves the time view in place with no text, since this adapter only
        // sets text and never changes visibility.
        holder.setText(R.id.tv_saler_share_time, TextUtils.isEmpty(item.getShareTime()) ? "" : item.getShareTime());
    }
}
