/*
 * An editable list of ExperienceItemPersonModel rows, each with name, contact and two action
 * views. A tap on edit or delete goes to the OnItemActionListener with the row's position and the
 * person's name. When no listener is set, those taps do nothing. getCount treats a null list as
 * empty, so an adapter built or reset with null shows no rows. setData swaps the list without
 * notifying.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.OnItemActionListener;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;

import java.util.List;

/** The rows of an editable person list: name and phone, with edit and delete buttons. */
public class PersonListAdapter extends BaseAdapter {
    private final Context context;
    private List<ExperienceItemPersonModel> persons;
    private OnItemActionListener listener;

    public PersonListAdapter(Context context, List<ExperienceItemPersonModel> persons) {
        this.context = context;
        this.persons = persons;
    }

    public void setData(List<ExperienceItemPersonModel> persons) {
        this.persons = persons;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is never called for it.
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listeners built here can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_old_person_edit, parent, false);
        }
        final ExperienceItemPersonModel person = persons.get(position);
        ((TextView) view.findViewById(R.id.tv_old_person_name)).setText(person.getName());
        ((TextView) view.findViewById(R.id.tv_old_person_contact)).setText(person.getContact());
        // Listeners are set anew on each bind, so a recycled row reports the position and person
        // it now shows.
        view.findViewById(R.id.tv_old_person_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third argument is always null from this adapter.
                    listener.onEditItem(position, person.getName(), null);
                }
            }
        });
        view.findViewById(R.id.tv_old_person_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The name is passed alongside the position, so the listener receives both.
                    listener.onDeleteItem(position, person.getName());
                }
            }
        });
        return view;
    }
}
