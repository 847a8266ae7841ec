package com.quavoro.qyngapp;

import android.view.View;

/**
 * The retailer form's 公司地址 of {@link MemberCertificationActivity}: picks the address.
 */
class RetailerAddressClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    RetailerAddressClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressPicker();
    }
}
