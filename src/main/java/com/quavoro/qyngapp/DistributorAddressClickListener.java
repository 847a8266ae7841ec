package com.quavoro.qyngapp;

import android.view.View;

/**
 * The distributor form's 公司地址 of {@link MemberCertificationActivity}: picks the address.
 */
class DistributorAddressClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    DistributorAddressClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressPicker();
    }
}
