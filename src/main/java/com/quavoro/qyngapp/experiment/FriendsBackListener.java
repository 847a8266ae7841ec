package com.quavoro.qyngapp.experiment;

import android.view.View;

/** The title bar's back button of {@link FriendsActivity}: closes the screen. */
class FriendsBackListener implements View.OnClickListener {
    private final FriendsActivity activity;

    FriendsBackListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
