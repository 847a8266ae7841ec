package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link AskActivity2}: closes the screen.
 */
class AskTitleBackListener implements View.OnClickListener {
    private final AskActivity2 activity;

    AskTitleBackListener(AskActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
