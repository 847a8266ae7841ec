package com.quavoro.qyngapp;

/**
 * A survey draft database of another version is started afresh: its drafts are dropped.
 */
class SaveTrialDbUpgradeListener extends SaveTrialCallback {

    SaveTrialDbUpgradeListener(FeedbackSurveyActivity activity) {
        super(activity);
    }
}
