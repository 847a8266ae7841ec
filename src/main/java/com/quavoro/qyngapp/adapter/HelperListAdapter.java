/*
 * Binds a list of ExperienceItemPersonModel attendees to item_old_person rows. Each row shows
 * name, type and contact. Rows are recycled through convertView, and their three text views are
 * looked up again on each bind. Positions are the ids. The list is held as given and must not be
 * null, since getCount reads its size directly.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;

import java.util.List;

/** The rows of a field day's attendees: name, role and phone. */
public class HelperListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExperienceItemPersonModel> persons;

    public HelperListAdapter(Context context, List<ExperienceItemPersonModel> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view already holds the three text views, so only their text changes.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_old_person, parent, false);
        }
        // The position stays within persons, because getCount returns its size.
        ExperienceItemPersonModel person = persons.get(position);
        ((TextView) view.findViewById(R.id.tv_old_person_name)).setText(person.getName());
        ((TextView) view.findViewById(R.id.tv_old_person_type)).setText(person.getType());
        ((TextView) view.findViewById(R.id.tv_old_person_contact)).setText(person.getContact());
        return view;
    }
}
