/*
 * Closes the archive confirmation dialog and sends no request, leaving the trial's status as it
 * was.
 */
package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** 取消 in {@link ExperimentDetailActivity}'s archive dialog: nothing changes. */
class ArchiveCancelListener implements DialogInterface.OnClickListener {
    private final ExperimentDetailActivity activity;

    ArchiveCancelListener(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
