/*
 * Shows ReturnModel records as log rows: sender and receiver with group icons, a time text, the
 * receiver address and the box count. getView reuses row views through a tagged ViewHolder and
 * sets each text straight from the model. getGroupType turns a group type string into the icon
 * drawable placed to the right of each name.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ReturnModel;
import com.quavoro.qyngcom.interfaces.impl.OutputImpl;

import java.util.List;

public class LogSendAdapter extends BaseAdapter {

    private Context context;
    List<ReturnModel> list = null;
    OutputImpl output;

    public LogSendAdapter(Context context, List<ReturnModel> mlist) {
        this.context = context;
        list = mlist;
        output = new OutputImpl();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ReturnModel model = list.get(position);
        ViewHolder viewHolder ;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.log_item2,null);
            viewHolder.tv_checked = (LinearLayout) convertView.findViewById(R.id.tv_checked);
            viewHolder.tv_sendperson = (TextView) convertView.findViewById(R.id.tv_sendperson);
            viewHolder.tv_reciverperson = (TextView) convertView.findViewById(R.id.tv_reciverperson);
            viewHolder.tv_success = (TextView) convertView.findViewById(R.id.tv_success);
            viewHolder.tv_timer = (TextView) convertView.findViewById(R.id.tv_timer);
            viewHolder.tv_user_address = (TextView) convertView.findViewById(R.id.tv_user_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_sendperson.setText(model.getMechanism());
        viewHolder.tv_reciverperson.setText(model.getReceiver());
        // The time is shown as the model's own string, with no date formatting or day grouping.
        viewHolder.tv_timer.setText(model.getSpecificationsTime());
        viewHolder.tv_user_address.setText(model.getReceiverAddress());
        viewHolder.tv_success.setText(model.getBoxCount());

        int shouhuohuoid = getGroupType(model.getReceiverGroupType());
        // Every branch of getGroupType yields a drawable ID, so this branch runs on every bind and
        // replaces the icon a recycled row carried.
        if(shouhuohuoid != 0) {
            Drawable drawable=context.getResources().getDrawable(shouhuohuoid);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_reciverperson.setCompoundDrawables(null, null,drawable
                    , null);
        }
        int fahuoid = getGroupType(model.getSenderGroupType());
        if(fahuoid != 0) {
            Drawable drawable=context.getResources().getDrawable(fahuoid);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_sendperson.setCompoundDrawables(null, null,drawable
                    , null);
        }
        return convertView;
    }

    /**
     * Maps the three known group type strings to their icons and every other string to the qy
     * drawable. type must be non-null, since equals is called on it.
     */
    public int getGroupType(String type) {
        int id ;
        if(type.equals("经销商")) {
            id = R.drawable.icon_dealer;
        }else if (type.equals("零售商")) {
            id = R.drawable.icon_retailer;
        }else if (type.equals("农场主")) {
            id = R.drawable.icon_farmer;
        }else {
            id = R.drawable.qy;
        }
        return id;
    }
    /**
     * Caches a row's views on the row's tag so that getView skips findViewById when a row is
     * recycled.
     */
    static final class ViewHolder {
        LinearLayout tv_checked;
        TextView tv_sendperson;
        TextView tv_reciverperson;
        TextView tv_success;
        TextView tv_user_address;
        TextView tv_timer;
    }
}
