/*
 * Shows VipOrderModel records as log rows with sender, receiver, address, and success and fail
 * counts, plus a date header only on the first row of each calendar day. getView reuses row views
 * through a tagged ViewHolder. It formats each record's upload timestamp to a day string and asks
 * getPositionForSection which position first has that day. getGroupType picks the icon drawn to
 * the right of the sender and receiver names. Only the first row in the list with a given day
 * shows the header, wherever the other rows of that day sit.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.VipOrderModel;
import com.quavoro.qyngcom.interfaces.impl.OutputImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogQuryAdapter extends BaseAdapter {

    private Context context;

    List<VipOrderModel> list = null;
    /**
     * Collects day strings as headers are bound. Each header bind appends, so one day can be added
     * again when its row scrolls back into view.
     */
    List<String> time = new ArrayList<>();
    OutputImpl output;

    public LogQuryAdapter(Context context, List<VipOrderModel> mlist) {
        this.context = context;
        list = mlist;
        output = new OutputImpl();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        VipOrderModel vipOrderModel =list.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.log_item,null);
            viewHolder.tv_sendperson = (TextView) convertView.findViewById(R.id.tv_sendperson);
            viewHolder.tv_reciverperson = (TextView) convertView.findViewById(R.id.tv_reciverperson);
            viewHolder.tv_success = (TextView) convertView.findViewById(R.id.tv_success);
            viewHolder.tv_fail = (TextView) convertView.findViewById(R.id.tv_fail);
            viewHolder.tv_timer = (TextView) convertView.findViewById(R.id.tv_timer);
            viewHolder.tv_user_address = (TextView) convertView.findViewById(R.id.tv_user_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_sendperson.setText(vipOrderModel.getMechanism());
        viewHolder.tv_reciverperson.setText(vipOrderModel.getReceiver());
        long upLoadTimeStamp =  vipOrderModel.getUpLoadTimeStamp();
        // SimpleDateFormat uses the device's default time zone, so day boundaries, and with them
        // where the headers fall, follow local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String time1 = sdf.format(upLoadTimeStamp);
        // If positions 0 and 1 share a day and position 2 starts the next day, the lookup returns
        // 0 for rows 0 and 1 and returns 2 for row 2. Rows 0 and 2 then show the header and row 1
        // hides it. Visibility is set in both branches because recycled views keep the previous
        // row's state.
        if(position == getPositionForSection(time1)){
            viewHolder.tv_timer.setVisibility(View.VISIBLE);
            viewHolder.tv_timer.setText(time1);
            time.add(time1);
        }else{
            viewHolder.tv_timer.setVisibility(View.GONE);
        }
        viewHolder.tv_user_address.setText(vipOrderModel.getReceiverAddress());
        viewHolder.tv_success.setText("成功:"+vipOrderModel.getSuccessNumber());
        viewHolder.tv_fail.setText("失败:"+vipOrderModel.getFailNumber());

        // An ID of 0 means no icon. The drawables are cleared in that case so a recycled row does
        // not keep another record's icon.
        int shouhuohuoid = getGroupType(vipOrderModel.getReceiverCircleGroupType());
        if(shouhuohuoid != 0) {
            Drawable drawable=context.getResources().getDrawable(shouhuohuoid);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_reciverperson.setCompoundDrawables(null, null,drawable
                    , null);
        } else {
            viewHolder.tv_reciverperson.setCompoundDrawables(null, null, null, null);
        }
        int fahuoid = getGroupType(vipOrderModel.getMechanismCircleGroupType());
        if(fahuoid != 0) {
            Drawable drawable=context.getResources().getDrawable(fahuoid);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_sendperson.setCompoundDrawables(null, null,drawable
                    , null);
        } else {
            viewHolder.tv_sendperson.setCompoundDrawables(null, null, null, null);
        }

        return convertView;
    }

    /**
     * Maps a group type to an icon. The three known strings get their own icons, any other
     * non-null string gets the qy drawable, and null gives 0, which getView treats as no icon.
     */
    public int getGroupType(String type) {
        int id = 0;
        if(type != null) {
            if (type.equals("经销商")) {
                id = R.drawable.icon_dealer;
            } else if (type.equals("零售商")) {
                id = R.drawable.icon_retailer;
            } else if (type.equals("农场主")) {
                id = R.drawable.icon_farmer;
            } else {
                id = R.drawable.qy;
            }
        }
        return id;
    }

    /**
     * Linear scan that formats each record's timestamp with the same pattern as getView and
     * returns the first index whose day matches, or -1 if none does. getView calls it once per
     * bound row, so each bind costs a pass over the whole list.
     */
    public int getPositionForSection(String time) {
        for (int i = 0; i < getCount(); i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            String time1 = sdf.format(list.get(i).getUpLoadTimeStamp());
            if (time.equals(time1)) {
                return i;
            }
        }
        return -1;
    }

    static final class ViewHolder {
        TextView tv_sendperson;
        TextView tv_reciverperson;
        TextView tv_success;
        TextView tv_fail;
        TextView tv_user_address;
        TextView tv_timer;
    }
}
