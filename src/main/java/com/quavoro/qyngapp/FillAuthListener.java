/*
 * Answers the dialog's button by sending the user from the profile screen to the member
 * certification form.
 */
package com.quavoro.qyngapp;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 现在填写 of {@link InfoBaseActivity}'s saved dialog: opens the member certification form.
 */
class FillAuthListener implements DialogInterface.OnClickListener {
    private final InfoBaseActivity activity;

    FillAuthListener(InfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MemberCertificationActivity.class));
        // The profile screen finishes after the form starts, so going back from the form does not
        // return to it.
        activity.finish();
    }
}
