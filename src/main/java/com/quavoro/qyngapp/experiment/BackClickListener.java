package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link FillPersonnerActivity}'s title bar: leaves the form unsaved. */
class BackClickListener implements View.OnClickListener {
    private final FillPersonnerActivity activity;

    BackClickListener(FillPersonnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
