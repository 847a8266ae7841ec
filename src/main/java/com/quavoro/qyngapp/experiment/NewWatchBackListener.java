package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewWatchActivity}: the form closes unsent. */
class NewWatchBackListener implements View.OnClickListener {
    private final NewWatchActivity activity;

    NewWatchBackListener(NewWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
