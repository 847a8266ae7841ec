package com.quavoro.qyngapp;

import android.view.View;

/**
 * The header's back button of {@link MemberCertificationActivity} (another member's data): closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    BackClickListener2(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
