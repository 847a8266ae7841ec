package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;

/**
 * The save button of {@link CanHuiDetailActivity}: a complete attendee goes back to the list that
 * opened the screen, with its place there (INDEX) and the list's kind (TYPE).
 */
class CanHuiDetailSaveListener implements View.OnClickListener {
    private final CanHuiDetailActivity activity;

    CanHuiDetailSaveListener(CanHuiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validate()) {
            return;
        }
        activity.saveData();
        Intent data = new Intent();
        data.putExtra(ExperienceItemPersonModel.getSerialversionuid(), activity.person);
        data.putExtra("INDEX", activity.index);
        data.putExtra("TYPE", activity.mode);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
