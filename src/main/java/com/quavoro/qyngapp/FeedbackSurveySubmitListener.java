package com.quavoro.qyngapp;

import android.view.View;

/**
 * The submit button of {@link FeedbackSurveyActivity}: a complete form is sent to the server.
 */
class FeedbackSurveySubmitListener implements View.OnClickListener {
    private final FeedbackSurveyActivity activity;

    FeedbackSurveySubmitListener(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.collectModel();
            activity.submit();
        }
    }
}
