package com.quavoro.qyngapp;

import android.view.View;

/** The title bar's cancel button of {@link NamesActivity}: closes the screen without a choice. */
class NamesBackListener implements View.OnClickListener {
    private final NamesActivity activity;

    NamesBackListener(NamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
