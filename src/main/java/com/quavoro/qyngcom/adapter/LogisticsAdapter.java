/*
 * Draws a timeline of logistics records, one row per record, where the layout of each row depends
 * on its position and on how it links to the following record. check treats two records as linked
 * when this record's mechanism id equals the next record's receiver id. getView inflates a new
 * view on every call and never reuses convertView. The first row's text is coloured red and the
 * others keep their layout colours.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.LogisticsInformation;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    List<LogisticsInformation> list;

    public LogisticsAdapter(Context context, List<LogisticsInformation> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * The second argument is the following record, despite its name. With no following record the
     * result is true. Otherwise the result is true only when this record's mechanism id equals
     * that record's receiver id, for example "M1" and "M1".
     */
    private boolean check(LogisticsInformation bean, LogisticsInformation lastBean) {
        if (lastBean == null) {
            return true;
        }
        String beanReceiverId = bean.getMechanismId();
        String lastBeanMechanismId = lastBean.getReceiverId();

        if (beanReceiverId.equals(lastBeanMechanismId)) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final LogisticsInformation bean = list.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = null;
        Panel panel = null;
        int resourceId;
        // For the first row, a single-record list has no next record, so check returns true and
        // the row uses the "first" layout. Because this branch is tested first, a one-row list
        // never reaches the "end" branch.
        if (position == 0) {
            LogisticsInformation nextBean = null;
            if (getCount() >= 2) {
                nextBean = list.get(1);
            }
            boolean check = check(bean, nextBean);
            resourceId = check ? R.layout.adapter_logistics_first : R.layout.adapter_logistics_center;
        } else if (position == getCount() - 1) {
            resourceId = R.layout.adapter_logistics_end;
        } else {
            // Only middle rows reach this branch, so a next record always exists here. A linked
            // pair gives the "end" layout and an unlinked pair gives the plain layout.
            LogisticsInformation nextBean = null;
            if (position + 1 < list.size()) {
                nextBean = list.get(position + 1);
            }
            boolean check = check(bean, nextBean);
            resourceId = check ? R.layout.adapter_logistics_end : R.layout.adapter_logistics;
        }
        // A new view is inflated on every call because a recycled view could hold a different one
        // of the four layouts.
        view = layoutInflater.inflate(resourceId, null);
        panel = new Panel(view);
        view.setTag(panel);

        // The creation time is shown with date, hours, minutes and seconds.
        panel.tv_logistice_time.setText(MyTimeUtils.toString(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The order type code picks the verb in the address line. Any code other than the three
        // compared here falls into the last branch. The receiver line is the same in every branch.
        if (bean.getOrderType() == OrderType.发货单.getCode()) {
            panel.tv_logistics_persion.setText("接收方: " + bean.getReceiver());
            panel.tv_logistics_address.setText("由 " + bean.getMechanism() + " 发货");
        } else if (bean.getOrderType() == OrderType.退货单.getCode()) {
            panel.tv_logistics_persion.setText("接收方: " + bean.getReceiver());
            panel.tv_logistics_address.setText("由 " + bean.getMechanism() + " 退货");
        } else if (bean.getOrderType() == OrderType.盘库.getCode()) {
            panel.tv_logistics_persion.setText("接收方: " + bean.getReceiver());
            panel.tv_logistics_address.setText("由 " + bean.getMechanism() + " 盘库");
        } else {
            panel.tv_logistics_persion.setText("接收方: " + bean.getReceiver());
            panel.tv_logistics_address.setText("由 " + bean.getMechanism() + " 调货");
        }
        // Only the newest row, at position 0, is recoloured. Since no view is reused, the other
        // rows never need their colour reset.
        if (position == 0) {
            int color = context.getResources().getColor(R.color.tv_main_red);
            panel.tv_logistice_time.setTextColor(color);
            panel.tv_logistics_address.setTextColor(color);
            panel.tv_logistics_persion.setTextColor(color);
        }
        return view;
    }

    public class Panel extends BasePanel {
        TextView tv_logistics_persion, tv_logistice_time, tv_logistics_address, tv_logistics;

        public Panel(View view) {
            super(view);
            this.tv_logistics_persion = (TextView) view.findViewById(R.id.tv_logistics_persion);
            this.tv_logistics_address = (TextView) view.findViewById(R.id.tv_logistics_address);
            this.tv_logistice_time = (TextView) view.findViewById(R.id.tv_logistice_time);
            this.tv_logistics = (TextView) view.findViewById(R.id.tv_logistics);
        }
    }

}
