package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link GrassFangZhilActivity}'s title bar: closes the screen. */
class FangZhiBackListener implements View.OnClickListener {
    private final GrassFangZhilActivity activity;

    FangZhiBackListener(GrassFangZhilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
