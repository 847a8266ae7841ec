package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewObservedActivity}: the form closes unsent. */
class ObservedBackListener implements View.OnClickListener {
    private final NewObservedActivity activity;

    ObservedBackListener(NewObservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
