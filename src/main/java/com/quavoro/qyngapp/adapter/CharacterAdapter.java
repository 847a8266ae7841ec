/*
 * A single-choice list of ConfigModel values. The adapter keeps the chosen value as a string and
 * checks each row whose value equals it. Tapping a row makes that row's value the choice, and then
 * every row is redrawn so the old check goes away. The choice is kept across setData, so a new
 * list shows as checked any row with the same value. setData does not notify, so the caller has
 * to.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.ConfigModel;

import java.util.List;

/** The choices of a one-of list: the chosen one is checked; tapping a row chooses it. */
public class CharacterAdapter extends BaseAdapter {
    private final Context context;
    private List<ConfigModel> choices;
    /**
     * Matched by value, not by position. A null value means no row is checked.
     */
    private String selected;

    public CharacterAdapter(Context context, List<ConfigModel> choices, String selected) {
        this.context = context;
        this.choices = choices;
        this.selected = selected;
    }

    public void setData(List<ConfigModel> choices) {
        this.choices = choices;
    }

    /** The value chosen (at first the one given). */
    public String getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        // choices must be non-null.
        return choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_old_choice, parent, false));
        // value.equals below needs each choice's value to be non-null.
        final String value = choices.get(position).getValue();
        view.setText(value);
        // Matching is by text, so two rows with the same value are both checked.
        view.setChecked(value.equals(selected));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = value;
                // Redraws every row, so the row checked before is unchecked.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
