package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The submit button of {@link NewExperimentActivity}: the trial, as its pages hold it, goes to the server. */
class SubmitClickListener implements View.OnClickListener {
    private final NewExperimentActivity activity;

    SubmitClickListener(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.experiment = activity.descriptionPage.fillModel(activity.experiment);
        activity.experiment = activity.planPage.fillModel(activity.experiment);
        activity.submitExperience(activity.experiment);
    }
}
