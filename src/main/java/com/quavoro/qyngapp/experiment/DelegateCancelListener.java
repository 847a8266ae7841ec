/*
 * Dismisses FriendsActivity's handover dialog and drops the chosen person's id, so no choice
 * lingers after the user declines.
 */
package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** "取消" in {@link FriendsActivity}'s dialog: nothing is handed over. */
class DelegateCancelListener implements DialogInterface.OnClickListener {
    private final FriendsActivity activity;

    DelegateCancelListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedId = null;
        dialog.dismiss();
    }
}
