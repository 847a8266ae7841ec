package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The submit button of {@link NewWatchActivity}: a complete visit goes to the server. */
class NewWatchSubmitListener implements View.OnClickListener {
    private final NewWatchActivity activity;

    NewWatchSubmitListener(NewWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkSubmit()) {
            activity.submitItem(activity.buildSubmitJson());
        }
    }
}
