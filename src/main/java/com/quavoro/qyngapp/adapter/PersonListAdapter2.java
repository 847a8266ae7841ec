package com.quavoro.qyngapp.adapter;

import android.content.Context;

import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;

import java.util.List;

/** The rows of a trial record's participants: name, role and phone (the rows of {@link HelperListAdapter}). */
public class PersonListAdapter2 extends HelperListAdapter {

    public PersonListAdapter2(Context context, List<ExperienceItemPersonModel> persons) {
        super(context, persons);
    }
}
