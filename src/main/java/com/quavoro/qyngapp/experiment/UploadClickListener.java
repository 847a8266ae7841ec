package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The upload button of a trial not yet carried out in {@link NewExperimentDetialActivity}: it goes to the server. */
class UploadClickListener implements View.OnClickListener {
    private final NewExperimentDetialActivity activity;

    UploadClickListener(NewExperimentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFollow();
    }
}
