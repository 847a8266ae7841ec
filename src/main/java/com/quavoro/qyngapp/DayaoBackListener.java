package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's back button of {@link DayaoAssistantActivity}: closes the screen.
 */
class DayaoBackListener implements View.OnClickListener {
    private final DayaoAssistantActivity activity;

    DayaoBackListener(DayaoAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
