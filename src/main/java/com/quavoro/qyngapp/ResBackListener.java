package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link FeedbackResActivity}: closes the form.
 */
class ResBackListener implements View.OnClickListener {
    private final FeedbackResActivity activity;

    ResBackListener(FeedbackResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
