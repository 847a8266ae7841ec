/*
 * Binds each visit record to a recycled row, filling in the time, full address and remark on every
 * call, so a reused row never keeps an earlier record's text. setData replaces the list without
 * notifying the view, and a null list shows nothing.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.kit.utils.util.AppUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.VisitRecordBean;

import java.util.List;

/**
 * The visits of a day, one row each: when, where, and the remark.
 */
public class VisitRecordAdapter extends BaseAdapter {

    private final Context context;
    private List<VisitRecordBean> records;

    public VisitRecordAdapter(Context context, List<VisitRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setData(List<VisitRecordBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they do not stay with a record across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visit_record, parent, false);
        // The record's time value is turned into text through AppUtils.getDateStringByLong. The
        // address and remark are shown as they are.
        VisitRecordBean record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_visit_time)).setText(AppUtils.getDateStringByLong(record.getMtDt()));
        ((TextView) convertView.findViewById(R.id.tv_visit_address)).setText(record.getFullAddress());
        ((TextView) convertView.findViewById(R.id.tv_visit_remark)).setText(record.getMtContent());
        return convertView;
    }
}
