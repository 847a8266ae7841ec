package com.quavoro.qyngapp;

import android.view.View;

/**
 * The retailer form's 经销产品 of {@link MemberCertificationActivity}: picks the products.
 */
class RetailerProductClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    RetailerProductClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openProductPicker();
    }
}
