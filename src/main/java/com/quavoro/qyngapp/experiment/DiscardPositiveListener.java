package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** 确定 in {@link FillPersonnerActivity}'s discard dialog: the form closes unsaved. */
class DiscardPositiveListener implements DialogInterface.OnClickListener {
    private final FillPersonnerActivity activity;

    DiscardPositiveListener(FillPersonnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancel();
    }
}
