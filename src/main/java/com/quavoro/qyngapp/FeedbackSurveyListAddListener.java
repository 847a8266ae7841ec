package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/**
 * The add button of {@link FeedbackSurveyListActivity}: opens an empty survey form.
 */
class FeedbackSurveyListAddListener implements View.OnClickListener {
    private final FeedbackSurveyListActivity activity;

    FeedbackSurveyListAddListener(FeedbackSurveyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackSurveyActivity.class));
    }
}
