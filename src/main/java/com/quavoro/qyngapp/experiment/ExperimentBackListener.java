package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewExperimentDetialActivity}: the screen closes. */
class ExperimentBackListener implements View.OnClickListener {
    private final NewExperimentDetialActivity activity;

    ExperimentBackListener(NewExperimentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
