package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The submit button of {@link NewObservedActivity}: a complete observation goes to the server. */
class ObservedSubmitListener implements View.OnClickListener {
    private final NewObservedActivity activity;

    ObservedSubmitListener(NewObservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.submitItem(activity.buildRequestJson());
        }
    }
}
