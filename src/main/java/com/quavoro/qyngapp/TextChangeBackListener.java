package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's back button of {@link TextChangeActivity}: closes it without a result.
 */
class TextChangeBackListener implements View.OnClickListener {
    private final TextChangeActivity activity;

    TextChangeBackListener(TextChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
