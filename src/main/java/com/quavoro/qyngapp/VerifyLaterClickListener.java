/*
 * Handles the dialog's "later" button. It dismisses the dialog and then finishes
 * MemberCertificationActivity, whatever the which value is.
 */
package com.quavoro.qyngapp;

import android.content.DialogInterface;

/**
 * 稍后认证 of {@link MemberCertificationActivity}'s certification dialog: leaves the form.
 */
class VerifyLaterClickListener implements DialogInterface.OnClickListener {
    private final MemberCertificationActivity activity;

    VerifyLaterClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish, so the dialog is not left showing over a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
