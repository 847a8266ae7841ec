/*
 * Confirms archiving from the detail screen's dialog: it closes the dialog and asks the activity
 * to archive its current trial.
 */
package com.quavoro.qyngapp.experiment;

import android.content.DialogInterface;

/** 确认 in {@link ExperimentDetailActivity}'s archive dialog: the trial is archived. */
class ArchiveConfirmListener implements DialogInterface.OnClickListener {
    private final ExperimentDetailActivity activity;

    ArchiveConfirmListener(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The trial id and status are read from the activity at tap time, not when the listener
        // was made.
        activity.archive(activity.experienceId, activity.status);
    }
}
