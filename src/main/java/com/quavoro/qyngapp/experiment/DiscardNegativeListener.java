package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** 取消 in {@link FillPersonnerActivity}'s discard dialog: editing goes on. */
class DiscardNegativeListener implements DialogInterface.OnClickListener {
    private final FillPersonnerActivity activity;

    DiscardNegativeListener(FillPersonnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
