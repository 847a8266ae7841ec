package com.quavoro.qyngapp.experiment;

import android.view.View;

/** A tab of {@link NewExperimentActivity}: shows its page. */
class TabClickListener implements View.OnClickListener {
    private final NewExperimentActivity activity;

    TabClickListener(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v);
    }
}
