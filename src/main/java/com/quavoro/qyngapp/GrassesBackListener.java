package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link GrassesActivity}'s title bar: closes the screen. */
class GrassesBackListener implements View.OnClickListener {
    private final GrassesActivity activity;

    GrassesBackListener(GrassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
