package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The save button of a new trial in {@link NewExperimentActivity}: the draft is kept on the phone. */
class AddClickListener implements View.OnClickListener {
    private final NewExperimentActivity activity;

    AddClickListener(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveLocally();
    }
}
