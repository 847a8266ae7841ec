package com.quavoro.qyngapp;

import android.content.DialogInterface;

/**
 * 马上认证 of {@link MemberCertificationActivity}'s certification dialog: stays on the form.
 */
class VerifyNowClickListener implements DialogInterface.OnClickListener {
    private final MemberCertificationActivity activity;

    VerifyNowClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
