/*
 * Binds each string of the list to a recycled item_pop_msg view, whose root is cast straight to a
 * TextView, so that layout's root must be a TextView.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

import java.util.List;

/**
 * Rows of a message popup menu (MsgPopuwindow): one label each; getItem is the label.
 */
public class PopAdapter extends BaseAdapter {
    Context context;
    List<String> list;

    public PopAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View view, ViewGroup parent) {
        // Only inflation is skipped on reuse; the label is set on every call, so a recycled row
        // never keeps an older label.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pop_msg, parent, false);
        }
        ((TextView) view).setText(list.get(position));
        return view;
    }
}
