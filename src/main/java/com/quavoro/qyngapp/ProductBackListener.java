package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's cancel button of {@link YAOJISearchActivity}: closes the screen without a choice.
 */
class ProductBackListener implements View.OnClickListener {
    private final YAOJISearchActivity activity;

    ProductBackListener(YAOJISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
