package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The save button of {@link NewExpAssociatedPersonnel}: the three related people, as typed, go
 * back to the trial form under the keys they came with (MODEL1, MODEL2, MODEL3).
 */
class NewExpSaveListener implements View.OnClickListener {
    private final NewExpAssociatedPersonnel activity;

    NewExpSaveListener(NewExpAssociatedPersonnel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectFields();
        Intent data = new Intent();
        data.putExtra("MODEL1", activity.firstPerson);
        data.putExtra("MODEL2", activity.secondPerson);
        data.putExtra("MODEL3", activity.thirdPerson);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
