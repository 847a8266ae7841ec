package com.quavoro.qyngapp.experiment;

import android.view.View;

/** A tab of {@link NewExperimentDetialActivity}: shows its page. */
class TabClickListener2 implements View.OnClickListener {
    private final NewExperimentDetialActivity activity;

    TabClickListener2(NewExperimentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v);
    }
}
