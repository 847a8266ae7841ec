package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewExperimentActivity}: the form closes. */
class TitleSubmitListener implements View.OnClickListener {
    private final NewExperimentActivity activity;

    TitleSubmitListener(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
