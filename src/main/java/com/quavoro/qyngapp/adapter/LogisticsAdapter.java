/*
 * Binds TraceBackUserModel entries to item_old_logistics rows, in list order. Each row shows the
 * nickname, address and creation time. A view comes from convertView when one is given, and
 * otherwise is inflated without being attached to the parent. Positions are the ids, and the list
 * must be non-null because getCount reads its size.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.bean.TraceBackUserModel;

import java.util.List;

/** The rows of a code's trail: who had it, where, and when. */
public class LogisticsAdapter extends BaseAdapter {
    private final Context context;
    private final List<TraceBackUserModel> traces;

    public LogisticsAdapter(Context context, List<TraceBackUserModel> traces) {
        this.context = context;
        this.traces = traces;
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public Object getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_old_logistics, parent, false);
        }
        // The values are shown exactly as the model returns them. The time is not reformatted.
        TraceBackUserModel trace = traces.get(position);
        ((TextView) view.findViewById(R.id.tv_old_logistics_name)).setText(trace.getNickName());
        ((TextView) view.findViewById(R.id.tv_old_logistics_address)).setText(trace.getAddress());
        ((TextView) view.findViewById(R.id.tv_old_logistics_time)).setText(trace.getCreateTime());
        return view;
    }
}
