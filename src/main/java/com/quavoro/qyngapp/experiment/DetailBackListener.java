package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link ExperimentDetailActivity}: the screen closes. */
class DetailBackListener implements View.OnClickListener {
    private final ExperimentDetailActivity activity;

    DetailBackListener(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
