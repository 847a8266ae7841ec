package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewObservedDetailActivity}: the screen closes. */
class DetailBackListener2 implements View.OnClickListener {
    private final NewObservedDetailActivity activity;

    DetailBackListener2(NewObservedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
