package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link GamesCenterActivity}: closes the screen. */
class GamesCenterBackListener implements View.OnClickListener {
    private final GamesCenterActivity activity;

    GamesCenterBackListener(GamesCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
