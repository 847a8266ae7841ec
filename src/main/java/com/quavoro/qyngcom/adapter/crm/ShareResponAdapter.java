package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the 共享给我的 list: the customer row of {@link MyResponAdapter} plus who shared it
 * (SalerName) and when (ShareTime). type 0 = manage, 1 = select, as in MyResponAdapter.
 */
public class ShareResponAdapter extends MyResponAdapter {

    public ShareResponAdapter(Context context, List<CustomerModel> datas, int type) {
        super(context, datas, type);
    }

    @Override
    public void convert(ViewHolder holder, CustomerModel item) {
        super.convert(holder, item);
        StringBuilder share = new StringBuilder();
        if (!TextUtils.isEmpty(item.getSalerName())) {
            share.append("共享人：").append(item.getSalerName());
        }
        if (!TextUtils.isEmpty(item.getShareTime())) {
            if (share.length() > 0) {
                share.append("  ");
            }
            share.append("共享时间：").append(item.getShareTime());
        }
        holder.setText(R.id.tv_share_info, share);
        holder.setVisible(R.id.tv_share_info, share.length() > 0);
    }
}
