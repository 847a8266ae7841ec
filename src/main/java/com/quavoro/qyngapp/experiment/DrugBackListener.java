package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of the title bar: closes the screen. */
class DrugBackListener implements View.OnClickListener {
    private final android.app.Activity activity;

    DrugBackListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
