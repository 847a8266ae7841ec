package com.quavoro.qyngapp;

import android.view.View;

/**
 * The farmer form's 种植结构 of {@link MemberCertificationActivity}: picks the crops.
 */
class FarmStructureClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    FarmStructureClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFarmCropsPicker();
    }
}
