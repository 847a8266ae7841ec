package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerInfoStatusEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a customer list (我负责的 / 全公司的, a subordinate's customers, basic-app customers):
 * name with its channel-type marker, contact, address, a 停用 tag and the 异常/警告 state.
 * <p>
 * type 0 = manage (plain rows), 1 = select: each row shows a check box, checked when its CustomerId
 * was added with {@link #addCheck} or toggled with {@link #toggleCheck}; stopped customers show
 * theirs disabled.
 */
public class MyResponAdapter extends CommonAdapter<CustomerModel> {

    public static final int TYPE_MANAGE = 0;
    public static final int TYPE_SELECT = 1;

    protected final int type;
    /** CustomerIds of the checked rows; kept by id so it survives list reloads. */
    private final Set<Integer> checkedIds = new HashSet<>();

    public MyResponAdapter(Context context, List<CustomerModel> datas, int type) {
        super(context, datas, R.layout.adapter_customer_respon);
        this.type = type;
    }

    /** Marks the customer with this id as checked. */
    public void addCheck(int customerId) {
        checkedIds.add(customerId);
    }

    /** Flips the checked state of the row's customer. */
    public void toggleCheck(int position) {
        int id = getItem(position).getCustomerId();
        if (!checkedIds.remove(id)) {
            checkedIds.add(id);
        }
    }

    public boolean isChecked(CustomerModel model) {
        return checkedIds.contains(model.getCustomerId());
    }

    @Override
    public void convert(ViewHolder holder, CustomerModel item) {
        holder.setText(R.id.tv_customer_name, nonNull(item.getCustomerName()));
        bindChannel((TextView) holder.getView(R.id.tv_channel_type), item.getChannelType(), item.getChannelTypeColor());

        String contact = nonNull(item.getContactName());
        if (!TextUtils.isEmpty(item.getContactMobile())) {
            contact = contact + "  " + item.getContactMobile();
        }
        holder.setText(R.id.tv_contact, contact);
        holder.setVisible(R.id.tv_contact, !TextUtils.isEmpty(contact.trim()));
        holder.setText(R.id.tv_address, nonNull(item.getCustomerAddress()));
        holder.setVisible(R.id.tv_address, !TextUtils.isEmpty(item.getCustomerAddress()));

        boolean stopped = item.getStopFlag() == CustomerStatusEnum.停用.code;
        holder.setVisible(R.id.tv_status, stopped);

        TextView tvException = holder.getView(R.id.tv_exception);
        if (item.getExceptionState() == CustomerInfoStatusEnum.异常.code
                || item.getExceptionState() == CustomerInfoStatusEnum.警告.code) {
            boolean error = item.getExceptionState() == CustomerInfoStatusEnum.异常.code;
            String state = error ? CustomerInfoStatusEnum.异常.name() : CustomerInfoStatusEnum.警告.name();
            if (!TextUtils.isEmpty(item.getExceptionMessage())) {
                state = state + "：" + item.getExceptionMessage();
            }
            tvException.setText(state);
            tvException.setTextColor(error ? Color.parseColor("#E13E3F") : Color.parseColor("#F57C00"));
            tvException.setVisibility(android.view.View.VISIBLE);
        } else {
            tvException.setVisibility(android.view.View.GONE);
        }

        if (type == TYPE_SELECT) {
            holder.setVisible(R.id.cb_check, true);
            holder.setChecked(R.id.cb_check, isChecked(item));
            holder.getView(R.id.cb_check).setEnabled(!stopped);
        } else {
            holder.setVisible(R.id.cb_check, false);
        }
        holder.setVisible(R.id.tv_share_info, false);
    }

    /**
     * Channel marker: the channel name on a rounded tag in the server's ChannelTypeColor, or a fixed
     * colour per channel when the server sends none (or an unparsable one).
     */
    protected void bindChannel(TextView tv, String channelType, String color) {
        if (TextUtils.isEmpty(channelType)) {
            tv.setVisibility(android.view.View.GONE);
            return;
        }
        tv.setVisibility(android.view.View.VISIBLE);
        tv.setText(channelType);
        int bg;
        try {
            bg = Color.parseColor(color);
        } catch (Exception e) {
            if (ChannelTypeEnum.省平台.name().equals(channelType)) {
                bg = Color.parseColor("#E13E3F");
            } else if (ChannelTypeEnum.县级商.name().equals(channelType)) {
                bg = Color.parseColor("#1E88E5");
            } else if (ChannelTypeEnum.零售商.name().equals(channelType)) {
                bg = Color.parseColor("#43A047");
            } else {
                bg = Color.parseColor("#9E9E9E");
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg);
        drawable.setCornerRadius(6 * tv.getResources().getDisplayMetrics().density);
        tv.setBackground(drawable);
    }

    protected static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
