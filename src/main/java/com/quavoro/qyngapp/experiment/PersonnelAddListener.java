/*
 * Opens FillPersonnerActivity from the personnel list with a new, empty person, the place LAST and
 * the list's type, and waits for its result.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;

/** The add button of {@link AddPersonnelActivity}: an empty person form opens, to be added last. */
class PersonnelAddListener implements View.OnClickListener {
    private final AddPersonnelActivity activity;

    PersonnelAddListener(AddPersonnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FillPersonnerActivity.class);
        intent.putExtra(ExperienceItemPersonModel.getSerialversionuid(), new ExperienceItemPersonModel());
        // The string LAST, not a position, marks the person as one to be added after the others.
        intent.putExtra("INDEX", "LAST");
        intent.putExtra("TYPE", activity.type);
        // The result comes back to the activity's onActivityResult under code 10.
        activity.startActivityForResult(intent, 10);
    }
}
