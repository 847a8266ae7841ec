package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/**
 * The add button of {@link FeedbackResListActivity}: opens an empty feedback form.
 */
class FeedbackResListAddListener implements View.OnClickListener {
    private final FeedbackResListActivity activity;

    FeedbackResListAddListener(FeedbackResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackResActivity.class));
    }
}
