package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link FeedbackResListActivity}: closes the list.
 */
class FeedbackResListBackListener implements View.OnClickListener {
    private final FeedbackResListActivity activity;

    FeedbackResListBackListener(FeedbackResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
