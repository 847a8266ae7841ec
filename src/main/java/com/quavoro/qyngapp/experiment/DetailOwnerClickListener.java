package com.quavoro.qyngapp.experiment;

import android.view.View;

/**
 * The author's right button on {@link ExperimentDetailActivity}: on an archived trial (text)
 * its follow-up; else (icon) the panel of what can be done with the trial, opened or closed.
 */
class DetailOwnerClickListener implements View.OnClickListener {
    private final ExperimentDetailActivity activity;

    DetailOwnerClickListener(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.titleBar.rightText) {
            activity.openAssess(activity.experienceId);
        } else {
            activity.panelVisible = !activity.panelVisible;
            activity.setPanelVisible(activity.panelVisible);
        }
    }
}
