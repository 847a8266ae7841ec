package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** "是" in {@link FriendsActivity}'s dialog: hands the trial over to the person chosen. */
class DelegateConfirmListener implements DialogInterface.OnClickListener {
    private final FriendsActivity activity;

    DelegateConfirmListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.addDelegate(activity.selectedId, activity.exId);
    }
}
