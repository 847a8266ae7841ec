package com.quavoro.qyngapp;

import android.view.View;

/**
 * The farmer form's 使用产品 of {@link MemberCertificationActivity}: picks the products.
 */
class FarmProductClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    FarmProductClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openProductPicker();
    }
}
