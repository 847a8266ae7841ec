package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** The 确定 button of {@link AddCanHuiRenYuan}'s message dialog: closes it. */
class MessageConfirmListener implements DialogInterface.OnClickListener {
    private final AddCanHuiRenYuan activity;

    MessageConfirmListener(AddCanHuiRenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
