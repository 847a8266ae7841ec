package com.quavoro.qyngapp;

import android.view.View;

/**
 * The farmer form's 农场地址 of {@link MemberCertificationActivity}: picks the address.
 */
class FarmAddressClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    FarmAddressClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressPicker();
    }
}
