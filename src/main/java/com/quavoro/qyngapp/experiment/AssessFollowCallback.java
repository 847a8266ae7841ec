package com.quavoro.qyngapp.experiment;

/** The answer to a follow-up sent by {@link AssessActivity}: saved, the screen closes. */
class AssessFollowCallback extends ItemSubmitCallback {
    private final AssessActivity activity;

    AssessFollowCallback(AssessActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void done() {
        activity.saved = true;
    }
}
