package com.quavoro.qyngapp;

import android.view.View;

/**
 * The title bar's back button of {@link MemberCertificationActivity}: closes the screen.
 */
class TitleBackClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    TitleBackClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
