package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link FeedbackSurveyActivity}: closes the form.
 */
class FeedbackSurveyBackListener implements View.OnClickListener {
    private final FeedbackSurveyActivity activity;

    FeedbackSurveyBackListener(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
