package com.quavoro.qyngapp;

import android.view.View;

/**
 * The distributor form's 经销产品 of {@link MemberCertificationActivity}: picks the products.
 */
class DistributorProductClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    DistributorProductClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openProductPicker();
    }
}
