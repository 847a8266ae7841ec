package com.quavoro.qyngapp;

import android.view.View;

/**
 * The back button of {@link MyStorageActivity}: closes it.
 */
class BackClickListener3 implements View.OnClickListener {
    private final MyStorageActivity activity;

    BackClickListener3(MyStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
