package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's back button of {@link AboutActivity}: closes the screen.
 */
class AboutBackListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
