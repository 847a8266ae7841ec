package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link FeedbackSurveyListActivity}: closes the list.
 */
class FeedbackSurveyListBackListener implements View.OnClickListener {
    private final FeedbackSurveyListActivity activity;

    FeedbackSurveyListBackListener(FeedbackSurveyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
