package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The back button of {@link NewExpPhotoActivity}: the photos picked there are dropped. */
class BackClickListener2 implements View.OnClickListener {
    private final NewExpPhotoActivity activity;

    BackClickListener2(NewExpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
