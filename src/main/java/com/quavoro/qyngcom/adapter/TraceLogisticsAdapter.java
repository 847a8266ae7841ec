/*
 * Binds logistics stages to recycled rows through a Holder kept on the view's tag. Each call
 * resets text, visibility, lines and colour, because a row can be reused at any position. Which
 * line is hidden and which colour is used depend only on the position and on the MarkTypeEnum
 * given to the constructor. That enum and the list never change after construction.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.LogisticsInformation;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.List;

/**
 * Timeline of one order's logistics (TraceLogisticsActivity): one row per stage, newest first, each
 * with the stage text (LogisticsInformation.Mechanism, e.g. "某机构【已发货】") and its time. The
 * newest row is highlighted in the order's status colour (MarkTypeEnum), or the app red when the
 * status is unknown; older rows are grey. The line above the first dot and below the last one is
 * hidden.
 */
public class TraceLogisticsAdapter extends BaseAdapter {

    private final Context context;
    private final List<LogisticsInformation> list;
    private final MarkTypeEnum markTypeEnum;

    public TraceLogisticsAdapter(Context context, List<LogisticsInformation> list, MarkTypeEnum markTypeEnum) {
        this.context = context;
        this.list = list;
        this.markTypeEnum = markTypeEnum;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public LogisticsInformation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trace_logistics, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LogisticsInformation bean = getItem(position);
        holder.tvMechanism.setText(bean.getMechanism());
        // The creation time is formatted to the second. If the result is empty, the time view is
        // hidden rather than left blank.
        String time = MyTimeUtils.toString(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);

        // With a single stage both lines are hidden, since position 0 is also the last position.
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.lineBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        int color;
        if (position == 0) {
            // The enum's colour is a colour resource id, because it is passed to
            // ContextCompat.getColor; 0 means none and falls back to the app red.
            int colorRes = markTypeEnum != null && markTypeEnum.getColor() != 0
                    ? markTypeEnum.getColor() : R.color.tv_main_red;
            color = ContextCompat.getColor(context, colorRes);
        } else {
            color = ContextCompat.getColor(context, R.color.mark_gray);
        }
        holder.tvMechanism.setTextColor(color);
        holder.tvTime.setTextColor(color);
        // A new drawable is made for each bind. One shared instance would be recoloured for every
        // dot using it by each setColor.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        holder.dot.setBackground(dot);
        return convertView;
    }

    /**
     * View lookups made once per inflated row.
     */
    private static class Holder {
        final TextView tvMechanism;
        final TextView tvTime;
        final View dot;
        final View lineTop;
        final View lineBottom;

        Holder(View view) {
            tvMechanism = view.findViewById(R.id.tv_logistics_mechanism);
            tvTime = view.findViewById(R.id.tv_logistics_time);
            dot = view.findViewById(R.id.v_logistics_dot);
            lineTop = view.findViewById(R.id.v_logistics_line_top);
            lineBottom = view.findViewById(R.id.v_logistics_line_bottom);
        }
    }
}
