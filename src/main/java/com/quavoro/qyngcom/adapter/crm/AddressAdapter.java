/*
 * Binds each AddressModel to one row of the adapter_customer_address layout, which the
 * CommonAdapter base inflates and passes to convert for every shown position.
 */
package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.AddressModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the customer detail's addresses: receiver, telephone, address and the server's default
 * mark in its colour.
 */
public class AddressAdapter extends CommonAdapter<AddressModel> {

    public AddressAdapter(Context context, List<AddressModel> datas) {
        super(context, datas, R.layout.adapter_customer_address);
    }

    @Override
    public void convert(ViewHolder holder, AddressModel item) {
        // TextUtils.isEmpty treats null and "" alike, so each text view is always overwritten,
        // even with "", and a reused row never keeps the text of the item it showed before.
        holder.setText(R.id.tv_address_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.setText(R.id.tv_address_tel, TextUtils.isEmpty(item.getTel()) ? "" : item.getTel());
        holder.setText(R.id.tv_address_address, TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
        holder.setText(R.id.tv_address_default, TextUtils.isEmpty(item.getDefaultText()) ? "" : item.getDefaultText());
        try {
            // Color.parseColor throws on null and on any string it cannot read, and catching
            // Exception covers both.
            holder.setTextColor(R.id.tv_address_default, Color.parseColor(item.getDefaultTextColor()));
        } catch (Exception ignored) {
            // no or bad colour: keep the layout's
        }
    }
}
