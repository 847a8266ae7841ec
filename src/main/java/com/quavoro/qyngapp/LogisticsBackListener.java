package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link LogisticsActivity}'s title bar: closes the screen. */
class LogisticsBackListener implements View.OnClickListener {
    private final LogisticsActivity activity;

    LogisticsBackListener(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
