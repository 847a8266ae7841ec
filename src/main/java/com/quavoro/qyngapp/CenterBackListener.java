package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link GressesCenterActivity}'s title bar: closes the screen. */
class CenterBackListener implements View.OnClickListener {
    private final GressesCenterActivity activity;

    CenterBackListener(GressesCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
