package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link ActivityZbarResult}'s title bar and its back button: closes the screen. */
class ZbarResultBackListener implements View.OnClickListener {
    private final ActivityZbarResult activity;

    ZbarResultBackListener(ActivityZbarResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
