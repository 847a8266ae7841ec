package com.quavoro.qyngapp;

import android.view.View;

/**
 * The header's back button of {@link UserDataActivity2}: closes the screen.
 */
class BackClickListener22 implements View.OnClickListener {
    private final UserDataActivity2 activity;

    BackClickListener22(UserDataActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
