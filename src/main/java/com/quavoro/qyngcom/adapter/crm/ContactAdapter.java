/*
 * Fills one adapter_customer_contact row per ContactModel with name, position and mobile, and
 * shows or hides the director mark for each bind.
 */
package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.ContactModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the customer detail's contacts: name, position, mobile; the director is marked.
 */
public class ContactAdapter extends CommonAdapter<ContactModel> {

    public ContactAdapter(Context context, List<ContactModel> datas) {
        super(context, datas, R.layout.adapter_customer_contact);
    }

    @Override
    public void convert(ViewHolder holder, ContactModel item) {
        holder.setText(R.id.tv_contact_name, TextUtils.isEmpty(item.getContactName()) ? "" : item.getContactName());
        holder.setText(R.id.tv_contact_position, TextUtils.isEmpty(item.getPosition()) ? "" : item.getPosition());
        holder.setText(R.id.tv_contact_mobile, TextUtils.isEmpty(item.getContactMobile()) ? "" : item.getContactMobile());
        // Only an IsDirector of exactly 1 shows the mark, while 0 or any other value hides it;
        // setting visibility on every bind stops a reused row from carrying a mark over.
        holder.setVisible(R.id.tv_contact_director, item.getIsDirector() == 1);
    }
}
