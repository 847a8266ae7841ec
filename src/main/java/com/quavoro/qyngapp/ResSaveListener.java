package com.quavoro.qyngapp;

import android.view.View;

/**
 * The submit button of {@link FeedbackResActivity}: a complete form is sent to the server.
 */
class ResSaveListener implements View.OnClickListener {
    private final FeedbackResActivity activity;

    ResSaveListener(FeedbackResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.populateModel();
            activity.submit();
        }
    }
}
