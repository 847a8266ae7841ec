package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's back button of {@link InfoBaseActivity}: closes the screen.
 */
class TitleBackListener implements View.OnClickListener {
    private final InfoBaseActivity activity;

    TitleBackListener(InfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
