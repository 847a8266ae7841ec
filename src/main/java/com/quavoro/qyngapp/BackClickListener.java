package com.quavoro.qyngapp;

import android.view.View;

/** The back button under {@link LogisticsActivity}'s trail: closes the screen. */
class BackClickListener implements View.OnClickListener {
    private final LogisticsActivity activity;

    BackClickListener(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
