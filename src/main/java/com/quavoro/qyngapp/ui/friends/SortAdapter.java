/*
 * Shows a list of people, one line per row, with the sort letter put before the name on the first
 * row of each letter group. The list is used in the order given, so it must already be ordered by
 * letter.
 */
package com.quavoro.qyngapp.ui.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.bean.SortModel;

import java.util.List;

/** Rows of people in letter order, each row showing its name, the first of a letter headed by it. */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows these people in place of the ones shown. */
    public void updateList(List<SortModel> list) {
        // The given list object is kept, not copied.
        this.list = list;
        notifyDataSetChanged();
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
        TextView view = (TextView) (convertView != null ? convertView : View.inflate(context, android.R.layout.simple_list_item_1, null));
        SortModel model = list.get(position);
        // A row heads its group when it is the first row or its letter differs from the row above:
        // letters A, A, B give "A  name", "name", "B  name".
        boolean first = position == 0 || !list.get(position - 1).getSortLetters().equals(model.getSortLetters());
        view.setText(first ? model.getSortLetters() + "  " + model.getName() : model.getName());
        return view;
    }
}
