package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The save button of {@link FillPersonnerActivity}: a complete person goes back to the list. */
class SaveClickListener implements View.OnClickListener {
    private final FillPersonnerActivity activity;

    SaveClickListener(FillPersonnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
