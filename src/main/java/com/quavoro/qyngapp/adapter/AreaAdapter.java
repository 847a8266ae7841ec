/*
 * Shows AreaModel names in a plain list, one platform simple_list_item_1 row per area, with
 * positions as ids. The list is held as given, so changes made to it show once the adapter is
 * notified.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngcom.bean.AreaModel;

import java.util.List;

/**
 * A list of areas, one name per row.
 */
public class AreaAdapter extends BaseAdapter {
    private final Context context;
    private final List<AreaModel> areas;

    public AreaAdapter(Context context, List<AreaModel> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the area list must be non-null.
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the row view is
            // cast to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(areas.get(position).getName());
        return convertView;
    }
}
