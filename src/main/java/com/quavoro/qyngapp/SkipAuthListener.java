package com.quavoro.qyngapp;

import android.content.DialogInterface;

/**
 * 暂不填写 of {@link InfoBaseActivity}'s saved dialog: leaves the screen.
 */
class SkipAuthListener implements DialogInterface.OnClickListener {
    private final InfoBaseActivity activity;

    SkipAuthListener(InfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
